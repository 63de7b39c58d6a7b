package unnamed;

import com.valnetec.coco.voice.activity.VoiceTeamRoomActivity;

/** Redraws the room and its unread badges when it changes and closes the screen when it is left. */
public class RoomTeamListener implements TeamStateListener {
    private VoiceTeamRoomActivity roomActivity;

    public RoomTeamListener(VoiceTeamRoomActivity activity) {
        this.roomActivity = activity;
    }

    @Override
    public void onTeamChanged() {
        VoiceTeamRoomActivity.doRefreshTeamInfo(roomActivity);
        VoiceTeamRoomActivity.doUpdateUnreadBadges(roomActivity);
    }

    @Override
    public void onTeamExited() {
        VoiceTeamRoomActivity.doCloseActivity(roomActivity);
    }
}
