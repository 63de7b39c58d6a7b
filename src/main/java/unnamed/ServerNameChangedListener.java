/*
 * When the server wheel's position changes, the server at that position becomes the fragment's
 * selected server.
 */
package unnamed;

import com.valnetec.coco.ui.wheelview.OnWheelChangedListener;
import com.valnetec.coco.ui.wheelview.WheelView;
import com.valnetec.coco.voice.fragment.VoiceTeamEntryFragment;

public class ServerNameChangedListener implements OnWheelChangedListener {
    private final VoiceTeamEntryFragment fragment;

    public ServerNameChangedListener(VoiceTeamEntryFragment fragment) {
        this.fragment = fragment;
    }

    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // newValue must be a valid index; ServerConfirmClickListener checks it against the list
        // size before calling this.
        GameServer server = VoiceTeamEntryFragment.getServerList(fragment).get(newValue);
        VoiceTeamEntryFragment.setServer(fragment, server.getId(), server.getName());
    }
}
