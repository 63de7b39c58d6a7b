/*
 * Listener that refreshes one of two room screens on an event. Each constructor sets only one
 * activity field, so an instance answers through just one method: onEvent for the older room
 * activity, OnEvent for the newer one.
 */
package unnamed;

import com.valnetec.coco.voice.activity.VoiceTeamRoomActivity;
import com.valnetec.coco.voice.activity.VoiceTeamRoomActivityNew;

/** The answer to a join request came: the seats are redrawn. */
public class JoinAnswerListener implements EventListener, EventObserver {
    private VoiceTeamRoomActivityNew roomActivity;
    private VoiceTeamRoomActivity oldRoomActivity;

    public JoinAnswerListener(VoiceTeamRoomActivityNew activity) {
        this.roomActivity = activity;
    }

    public JoinAnswerListener(VoiceTeamRoomActivity activity) {
        this.oldRoomActivity = activity;
    }

    @Override
    public void onEvent(Object event) {
        // Null when built for the newer activity, so this method then does nothing.
        if (oldRoomActivity != null) {
            VoiceTeamRoomActivity.doRefreshTeamInfo(oldRoomActivity);
        }
    }

    @Override
    public void OnEvent(Object event) {
        // Null when built for the older activity, so this method then does nothing.
        if (roomActivity != null) {
            VoiceTeamRoomActivityNew.doRefreshSeatViews(roomActivity);
        }
    }
}
