package unnamed;

import com.valnetec.coco.voice.activity.VoiceTeamRoomActivity;

/** Private messages came in: the seats' unread badges follow. */
public class PrivateNotifyListener implements EventObserver {
    private VoiceTeamRoomActivity roomActivity;

    public PrivateNotifyListener(VoiceTeamRoomActivity activity) {
        this.roomActivity = activity;
    }

    @Override
    public void onEvent(Object event) {
        VoiceTeamRoomActivity.doUpdateUnreadBadges(roomActivity);
    }
}
