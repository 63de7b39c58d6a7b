/*
 * Passes each speak-state update to the room activity in three steps. It stores the volume,
 * refreshes the voice-mode UI, then updates the seat selectors for the speaking uids.
 */
package unnamed;

import java.util.List;

import com.valnetec.coco.voice.activity.VoiceTeamRoomActivity;

/** Shows the mic level and marks the seats that speak. */
public class RoomSpeakListener implements SpeakStateListener {
    private VoiceTeamRoomActivity roomActivity;

    public RoomSpeakListener(VoiceTeamRoomActivity activity) {
        this.roomActivity = activity;
    }

    @Override
    public void onSpeakState(int volume, List<Integer> speakingUids) {
        VoiceTeamRoomActivity.setVolumeLevel(roomActivity, volume);
        VoiceTeamRoomActivity.doUpdateVoiceModeUi(roomActivity);
        VoiceTeamRoomActivity.doUpdateSeatSelectors(roomActivity, speakingUids);
    }
}
