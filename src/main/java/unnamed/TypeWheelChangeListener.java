/*
 * Reloads the game wheel from the fragment each time the type wheel's selection changes. The new
 * index is passed on, and the old one is ignored.
 */
package unnamed;

import com.valnetec.coco.ui.wheelview.OnWheelChangedListener;
import com.valnetec.coco.ui.wheelview.WheelView;

import com.valnetec.coco.fragment.meset.BindGameFragment;

/** Type wheel moved: the game wheel shows that type's games. */
public class TypeWheelChangeListener implements OnWheelChangedListener {
    private final BindGameFragment fragment;

    public TypeWheelChangeListener(BindGameFragment fragment) {
        this.fragment = fragment;
    }

    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        BindGameFragment.loadGames(fragment, newValue);
    }
}
