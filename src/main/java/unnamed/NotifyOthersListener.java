package unnamed;

import com.valnetec.coco.voice.activity.VoiceTeamRoomActivity;

/** A seat-mate (the Integer uid) calls for the user: that seat's actions open. */
public class NotifyOthersListener implements EventObserver {
    private VoiceTeamRoomActivity roomActivity;

    public NotifyOthersListener(VoiceTeamRoomActivity activity) {
        this.roomActivity = activity;
    }

    @Override
    public void onEvent(Object event) {
        if (event instanceof Integer) {
            VoiceTeamRoomActivity.doPostSeatClick(roomActivity, (Integer) event);
        }
    }
}
