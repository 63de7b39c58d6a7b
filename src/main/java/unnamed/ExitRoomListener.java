package unnamed;

import com.valnetec.coco.voice.activity.VoiceTeamRoomActivity;

/** The user left the room: the room screen closes. */
public class ExitRoomListener implements EventObserver {
    private VoiceTeamRoomActivity roomActivity;

    public ExitRoomListener(VoiceTeamRoomActivity activity) {
        this.roomActivity = activity;
    }

    @Override
    public void onEvent(Object event) {
        VoiceTeamRoomActivity.doCloseActivity(roomActivity);
    }
}
