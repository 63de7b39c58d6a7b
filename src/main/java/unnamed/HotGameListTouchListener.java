/*
 * Updates the fragment's tag positions on every touch event the list gets. It returns false, so
 * the list still handles the touch itself, scrolls included.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.valnetec.coco.fragment.HotGameTeamFragment;

/** Moves the rows' plan tags as the list is dragged. */
public class HotGameListTouchListener implements View.OnTouchListener {
    private final HotGameTeamFragment fragment;

    public HotGameListTouchListener(HotGameTeamFragment fragment) {
        this.fragment = fragment;
    }

    public boolean onTouch(View v, MotionEvent event) {
        HotGameTeamFragment.updateTagPositions(fragment);
        return false;
    }
}
