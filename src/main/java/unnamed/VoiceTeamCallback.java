package unnamed;

import com.valnetec.coco.voice.activity.VoiceTeamRoomActivityNew;

/** Redraws the seats when the room changes and closes the screen when the room is left. */
public class VoiceTeamCallback implements VoiceTeamListener {
    private VoiceTeamRoomActivityNew roomActivity;

    public VoiceTeamCallback(VoiceTeamRoomActivityNew activity) {
        this.roomActivity = activity;
    }

    @Override
    public void onRoomChanged() {
        VoiceTeamRoomActivityNew.doRefreshSeatViews(roomActivity);
    }

    @Override
    public void onRoomExited() {
        VoiceTeamRoomActivityNew.doFinishRoom(roomActivity);
    }
}
