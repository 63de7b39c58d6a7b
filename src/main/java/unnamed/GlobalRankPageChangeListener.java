/*
 * Only page selection matters here: the scroll callbacks are empty. Each selection restyles both
 * tabs through mark. Position 0 selects the first tab and position 1 the second. Any other
 * position leaves both unselected.
 */
package unnamed;

import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.valnetec.coco.R;
import com.valnetec.coco.rank.fragment.GlobalRankListFragment;

/** Marks the tab of the page shown: selected, in the title colour; the other in the subtitle colour. */
public class GlobalRankPageChangeListener implements ViewPager.OnPageChangeListener {
    private final GlobalRankListFragment fragment;

    public GlobalRankPageChangeListener(GlobalRankListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageSelected(int position) {
        mark(GlobalRankListFragment.getFirstTab(fragment), position == 0);
        mark(GlobalRankListFragment.getSecondTab(fragment), position == 1);
    }

    private void mark(TextView tab, boolean selected) {
        tab.setSelected(selected);
        // Resources.getColor(int) is the overload that takes no theme. fragment.getResources()
        // needs the fragment attached to its activity when a page is selected.
        tab.setTextColor(fragment.getResources().getColor(selected ? R.color.font_p_title : R.color.font_p_subtitle1));
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
