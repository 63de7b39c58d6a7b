package unnamed;

import android.support.v4.view.ViewPager;
import com.valnetec.coco.voice.fragment.ZhuboRankFragment;

/** The anchor rank pager: the selected page's tab is marked. */
public class RankPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    private ZhuboRankFragment fragment;

    public RankPageChangeListener(ZhuboRankFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageSelected(int position) {
        ZhuboRankFragment.getTabOneIndicator(fragment).setSelected(position == 0);
        ZhuboRankFragment.getTabTwoIndicator(fragment).setSelected(position == 1);
        ZhuboRankFragment.getTabOneLabel(fragment).setSelected(position == 0);
        ZhuboRankFragment.getTabTwoLabel(fragment).setSelected(position == 1);
    }
}
