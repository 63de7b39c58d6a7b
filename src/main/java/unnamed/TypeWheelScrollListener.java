/*
 * Reloads the game wheel once the type wheel stops. It uses the wheel's current item, so a fling
 * that passes several types ends with the one it settles on.
 */
package unnamed;

import com.valnetec.coco.ui.wheelview.OnWheelScrollListener;
import com.valnetec.coco.ui.wheelview.WheelView;

import com.valnetec.coco.fragment.meset.BindGameFragment;

/** Type wheel at rest: the game wheel shows that type's games. */
public class TypeWheelScrollListener implements OnWheelScrollListener {
    private final BindGameFragment fragment;

    public TypeWheelScrollListener(BindGameFragment fragment) {
        this.fragment = fragment;
    }

    public void onScrollingStarted(WheelView wheel) {
    }

    /**
     * TypeWheelChangeListener may already have loaded this index, so loadGames can run twice for
     * one type.
     */
    public void onScrollingFinished(WheelView wheel) {
        BindGameFragment.loadGames(fragment, wheel.getCurrentItem());
    }
}
