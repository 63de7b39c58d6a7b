/*
 * Keeps the rank tabs in step with the pager. Each instance serves one of two fragments. The
 * anchor-rank form has two tabs and only toggles their indicators and labels. The rich-rank form
 * has three tabs and also shows or hides the empty view from the selected page's list adapter.
 * Scroll callbacks do nothing.
 */
package unnamed;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.valnetec.coco.rank.fragment.RichRankFragment;
import com.valnetec.coco.ui.PullToRefreshListView;
import com.valnetec.coco.voice.fragment.ZhuboRankFragment;

/**
 * Marks the tab and indicator of the page shown and, for the rich rank, shows the empty view when
 * its rank is empty.
 */
public class RankPageChangeListener implements ViewPager.OnPageChangeListener {
    /**
     * Only one of these two fields is set, by whichever constructor ran. The other stays null.
     */
    private RichRankFragment fragment;
    private ZhuboRankFragment anchorRank;

    public RankPageChangeListener(RichRankFragment fragment) {
        this.fragment = fragment;
    }

    public RankPageChangeListener(ZhuboRankFragment fragment) {
        this.anchorRank = fragment;
    }

    @Override
    public void onPageSelected(int position) {
        // The anchor branch returns early, so the rich-rank field, null in this case, is never
        // read.
        if (anchorRank != null) {
            ZhuboRankFragment.getTabOneIndicator(anchorRank).setSelected(position == 0);
            ZhuboRankFragment.getTabTwoIndicator(anchorRank).setSelected(position == 1);
            ZhuboRankFragment.getTabOneLabel(anchorRank).setSelected(position == 0);
            ZhuboRankFragment.getTabTwoLabel(anchorRank).setSelected(position == 1);
            return;
        }
        RichRankFragment f = fragment;
        RichRankFragment.getFirstTab(f).setSelected(position == 0);
        RichRankFragment.getSecondTab(f).setSelected(position == 1);
        RichRankFragment.getThirdTab(f).setSelected(position == 2);
        RichRankFragment.getFirstTabIndicator(f).setSelected(position == 0);
        RichRankFragment.getSecondTabIndicator(f).setSelected(position == 1);
        RichRankFragment.getThirdTabIndicator(f).setSelected(position == 2);
        // Any position other than 0 or 1 picks the third list. Example: position 2 selects the
        // third tab and indicator and tests the third list.
        PullToRefreshListView list = position == 0 ? RichRankFragment.getFirstList(f)
                : position == 1 ? RichRankFragment.getSecondList(f) : RichRankFragment.getThirdList(f);
        // The test uses the adapter's isEmpty, not its row count. With RankAdapter, a rank of
        // three entries has no rows but still hides the empty view.
        RichRankFragment.getEmptyView(f).setVisibility(list.getAdapter().isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
