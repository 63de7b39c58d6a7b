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
        IntimacyRankFragment f = fragment;
        IntimacyRankFragment.getFirstTabText(f).setSelected(position == 0);
        IntimacyRankFragment.getSecondTabText(f).setSelected(position == 1);
        IntimacyRankFragment.getThirdTabText(f).setSelected(position == 2);
        IntimacyRankFragment.getFirstTabIndicator(f).setSelected(position == 0);
        IntimacyRankFragment.getSecondTabIndicator(f).setSelected(position == 1);
        IntimacyRankFragment.getThirdTabIndicator(f).setSelected(position == 2);
        PullToRefreshListView list = position == 0 ? IntimacyRankFragment.getFirstList(f)
                : position == 1 ? IntimacyRankFragment.getSecondList(f) : IntimacyRankFragment.getThirdList(f);
        IntimacyRankFragment.getEmptyView(f).setVisibility(list.getAdapter().isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
