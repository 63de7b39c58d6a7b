/*
 * When the index wheel's selected position changes, the new position is passed on so the matching
 * servers are loaded.
 */
package unnamed;

import com.valnetec.coco.ui.wheelview.OnWheelChangedListener;
import com.valnetec.coco.ui.wheelview.WheelView;
import com.valnetec.coco.voice.fragment.VoiceTeamEntryFragment;

public class ServerIndexChangedListener implements OnWheelChangedListener {
    private final VoiceTeamEntryFragment fragment;

    public ServerIndexChangedListener(VoiceTeamEntryFragment fragment) {
        this.fragment = fragment;
    }

    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // newValue is a position in the index list, not a game id.
        VoiceTeamEntryFragment.loadServersByGame(fragment, newValue);
    }
}
