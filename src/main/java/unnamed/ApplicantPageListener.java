package unnamed;

import com.valnetec.coco.voice.activity.VoiceTeamRoomActivity;

/** The applicants of the room changed: the room is redrawn. */
public class ApplicantPageListener implements EventObserver {
    private VoiceTeamRoomActivity roomActivity;

    public ApplicantPageListener(VoiceTeamRoomActivity activity) {
        this.roomActivity = activity;
    }

    @Override
    public void onEvent(Object event) {
        VoiceTeamRoomActivity.doRefreshTeamInfo(roomActivity);
    }
}
