/*
 * Keeps the three tabs and their indicators in step with the pager and sets the shared empty view
 * from the list that is now shown. On each selection exactly one tab text and one indicator end up
 * selected.
 */
package unnamed;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.valnetec.coco.rank.fragment.IntimacyRankFragment;
import com.valnetec.coco.ui.PullToRefreshListView;

/** Marks the tab and indicator of the page shown and shows the empty view when its list is empty. */
public class IntimacyRankPageChangeListener implements ViewPager.OnPageChangeListener {
    private final IntimacyRankFragment fragment;

    public IntimacyRankPageChangeListener(IntimacyRankFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageSelected(int position) {
        // Every tab is set on each call, so the previous tab is cleared without being tracked.
        IntimacyRankFragment.getFirstTabText(fragment).setSelected(position == 0);
        IntimacyRankFragment.getSecondTabText(fragment).setSelected(position == 1);
        IntimacyRankFragment.getThirdTabText(fragment).setSelected(position == 2);
        IntimacyRankFragment.getFirstTabIndicator(fragment).setSelected(position == 0);
        IntimacyRankFragment.getSecondTabIndicator(fragment).setSelected(position == 1);
        IntimacyRankFragment.getThirdTabIndicator(fragment).setSelected(position == 2);
        // Any position above 1 uses the third list, as in the loader.
        PullToRefreshListView list = position == 0 ? IntimacyRankFragment.getFirstList(fragment)
                : position == 1 ? IntimacyRankFragment.getSecondList(fragment) : IntimacyRankFragment.getThirdList(fragment);
        // The check reads the shown list's own adapter, so it covers rows that loaded while the
        // page was hidden, when the loader left the empty view alone.
        IntimacyRankFragment.getEmptyView(fragment).setVisibility(list.getAdapter().isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Only a settled selection changes the tabs; scrolling and state changes do nothing.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
