/*
 * Reacts to any event by reading the current connection state from VoiceManager, without looking
 * at the event itself, and opens the disconnect dialog for certain states.
 */
package unnamed;

import com.valnetec.coco.voice.activity.VoiceTeamRoomActivityNew;
import com.valnetec.coco.voice.fragment.DisconnectExitFragment;

/** Connection state 3, 4 or 5 (lost, kicked, closed) shows the disconnect dialog. */
public class RoomStatusListener implements EventListener {
    private VoiceTeamRoomActivityNew roomActivity;

    public RoomStatusListener(VoiceTeamRoomActivityNew activity) {
        this.roomActivity = activity;
    }

    @Override
    public void OnEvent(Object event) {
        int state = ServiceLocator.get(VoiceManager.class).getConnectionState();
        // The tag lookup means repeated events cannot stack a second dialog while one is already
        // attached.
        if ((state == 3 || state == 4 || state == 5)
                && roomActivity.getSupportFragmentManager().findFragmentByTag("DisconnectExitFragment") == null) {
            DisconnectExitFragment.newInstance().show(roomActivity.getSupportFragmentManager(), "DisconnectExitFragment");
        }
    }
}
