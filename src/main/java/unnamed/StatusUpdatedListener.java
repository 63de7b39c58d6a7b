/*
 * Reacts to any event by reading the current connect state from TeamService, not from the event,
 * and shows the disconnect dialog only while none is showing.
 */
package unnamed;

import com.valnetec.coco.voice.activity.VoiceTeamRoomActivity;
import com.valnetec.coco.voice.fragment.DisconnectExitFragment;

/** Connection state 3, 4 or 5 (lost, removed, team gone) shows the disconnect dialog. */
public class StatusUpdatedListener implements EventObserver {
    private VoiceTeamRoomActivity roomActivity;

    public StatusUpdatedListener(VoiceTeamRoomActivity activity) {
        this.roomActivity = activity;
    }

    @Override
    public void onEvent(Object event) {
        int state = ServiceLocator.get(TeamService.class).getConnectState();
        // The tag lookup keeps repeated events from stacking a second dialog on top of one already
        // shown.
        if ((state == 3 || state == 4 || state == 5)
                && roomActivity.getSupportFragmentManager().findFragmentByTag("DisconnectExitFragment") == null) {
            DisconnectExitFragment.newInstance().show(roomActivity.getSupportFragmentManager(), "DisconnectExitFragment");
        }
    }
}
