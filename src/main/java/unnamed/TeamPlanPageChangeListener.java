/*
 * Keeps the team plan screen's two tabs and their indicators in step with the pager, and records
 * the selected page in the fragment's currentPage.
 */
package unnamed;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.valnetec.coco.fragment.TeamPlanFragment;

/** Marks the tab and indicator of the page shown; the hot games banner plays only on its page. */
public class TeamPlanPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    private final TeamPlanFragment fragment;

    public TeamPlanPageChangeListener(TeamPlanFragment fragment, Object extra) {
        this.fragment = fragment;
    }

    @Override
    public void onPageSelected(int position) {
        fragment.currentPage = position;
        TeamPlanFragment.getTabOne(fragment).setSelected(position == 0);
        TeamPlanFragment.getTabTwo(fragment).setSelected(position == 1);
        TeamPlanFragment.getIndicatorOne(fragment).setVisibility(position == 0 ? View.VISIBLE : View.INVISIBLE);
        TeamPlanFragment.getIndicatorTwo(fragment).setVisibility(position == 1 ? View.VISIBLE : View.INVISIBLE);
        // The hot games banner refreshes when page 0 comes up and pauses on every other page. A
        // position above 1 leaves both tabs unselected and both indicators hidden.
        if (position == 0) {
            fragment.refreshHotGames();
        } else {
            fragment.pauseHotGames();
        }
    }
}
