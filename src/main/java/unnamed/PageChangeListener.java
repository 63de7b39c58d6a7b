package unnamed;

import android.support.v4.view.ViewPager;
import com.valnetec.coco.voice.fragment.RoomRankFragment;

/** The room rank pager: the selected page's tab is marked. */
public class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    private RoomRankFragment fragment;

    public PageChangeListener(RoomRankFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageSelected(int position) {
        RoomRankFragment.getTabOneIndicator(fragment).setSelected(position == 0);
        RoomRankFragment.getTabTwoIndicator(fragment).setSelected(position == 1);
        RoomRankFragment.getTabOneText(fragment).setSelected(position == 0);
        RoomRankFragment.getTabTwoText(fragment).setSelected(position == 1);
    }
}
