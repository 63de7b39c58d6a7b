/*
 * Once the index-letter wheel stops, loads the games of the letter it rests on.
 */
package unnamed;

import com.valnetec.coco.ui.wheelview.OnWheelScrollListener;
import com.valnetec.coco.ui.wheelview.WheelView;
import com.valnetec.coco.voice.fragment.VoiceTeamEntryFragment;

public class GameIndexScrollListener implements OnWheelScrollListener {
    private final VoiceTeamEntryFragment fragment;

    public GameIndexScrollListener(VoiceTeamEntryFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Starting a scroll does nothing, because loading waits for the wheel to settle.
     */
    public void onScrollingStarted(WheelView wheel) {
    }

    public void onScrollingFinished(WheelView wheel) {
        // getCurrentItem is the letter the wheel stopped on.
        VoiceTeamEntryFragment.loadGamesByIndex(fragment, wheel.getCurrentItem());
    }
}
