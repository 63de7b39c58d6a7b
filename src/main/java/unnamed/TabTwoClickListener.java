/*
 * On click, moves TeamPlanFragment's viewPager field straight to page 1, the counterpart of the
 * page 0 handler.
 */
package unnamed;

import android.view.View;

import com.valnetec.coco.fragment.TeamPlanFragment;

/** Shows the my games page. */
public class TabTwoClickListener implements View.OnClickListener {
    private final TeamPlanFragment fragment;

    public TabTwoClickListener(TeamPlanFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        fragment.viewPager.setCurrentItem(1);
    }
}
