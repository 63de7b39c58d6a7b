/*
 * Passes each record-state report to the room activity. It stores the mic volume, redraws the mic
 * UI, then updates the seats from the speaking uids.
 */
package unnamed;

import java.util.List;

import com.valnetec.coco.voice.activity.VoiceTeamRoomActivityNew;

/** Shows the mic level and who speaks. */
public class RecordStateCallback implements RecordStateListener {
    private VoiceTeamRoomActivityNew roomActivity;

    public RecordStateCallback(VoiceTeamRoomActivityNew activity) {
        this.roomActivity = activity;
    }

    @Override
    public void onRecordState(int volume, List<Integer> speakingUids) {
        // The volume is stored before doUpdateMicUi runs, so the redraw uses the new level.
        VoiceTeamRoomActivityNew.setMicVolume(roomActivity, volume);
        VoiceTeamRoomActivityNew.doUpdateMicUi(roomActivity);
        VoiceTeamRoomActivityNew.doUpdateSeatVisibility(roomActivity, speakingUids);
    }
}
