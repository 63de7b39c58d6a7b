package unnamed;

import com.valnetec.coco.voice.activity.VoiceTeamRoomActivity;

/** The room changed on the server: it is redrawn. */
public class RefreshRoomListener implements EventObserver {
    private VoiceTeamRoomActivity roomActivity;

    public RefreshRoomListener(VoiceTeamRoomActivity activity) {
        this.roomActivity = activity;
    }

    @Override
    public void onEvent(Object event) {
        VoiceTeamRoomActivity.doRefreshTeamInfo(roomActivity);
    }
}
