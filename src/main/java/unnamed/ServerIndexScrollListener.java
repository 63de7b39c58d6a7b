/*
 * Loads servers once the index wheel stops scrolling. Starting a scroll does nothing, so no load
 * happens while the wheel is moving.
 */
package unnamed;

import com.valnetec.coco.ui.wheelview.OnWheelScrollListener;
import com.valnetec.coco.ui.wheelview.WheelView;
import com.valnetec.coco.voice.fragment.VoiceTeamEntryFragment;

public class ServerIndexScrollListener implements OnWheelScrollListener {
    private final VoiceTeamEntryFragment fragment;

    public ServerIndexScrollListener(VoiceTeamEntryFragment fragment) {
        this.fragment = fragment;
    }

    public void onScrollingStarted(WheelView wheel) {
    }

    public void onScrollingFinished(WheelView wheel) {
        // Uses the position the wheel settled on, the same value the change listener would pass.
        VoiceTeamEntryFragment.loadServersByGame(fragment, wheel.getCurrentItem());
    }
}
