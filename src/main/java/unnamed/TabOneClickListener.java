/*
 * On click, moves TeamPlanFragment's viewPager field straight to page 0; TabTwoClickListener does
 * the same for page 1.
 */
package unnamed;

import android.view.View;

import com.valnetec.coco.fragment.TeamPlanFragment;

/** Shows the hot games page. */
public class TabOneClickListener implements View.OnClickListener {
    private final TeamPlanFragment fragment;

    public TabOneClickListener(TeamPlanFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        fragment.viewPager.setCurrentItem(0);
    }
}
