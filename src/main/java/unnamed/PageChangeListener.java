package unnamed;

import android.support.v4.view.ViewPager;

import com.valnetec.coco.activity.SlidableImageActivity;
import com.valnetec.coco.voice.fragment.ChooseGameFragment;
import com.valnetec.coco.voice.fragment.RoomRankFragment;

/**
 * Gallery: keeps the counter ("2/5") on the page shown. Game choice: a swipe marks its tab. Room
 * rank: the selected page's tab and indicator are marked.
 */
public class PageChangeListener implements ViewPager.OnPageChangeListener {
    private SlidableImageActivity activity;
    private ChooseGameFragment gameChoice;
    private RoomRankFragment roomRank;

    public PageChangeListener(SlidableImageActivity activity) {
        this.activity = activity;
    }

    public PageChangeListener(ChooseGameFragment fragment) {
        this.gameChoice = fragment;
    }

    public PageChangeListener(RoomRankFragment fragment) {
        this.roomRank = fragment;
    }

    public void onPageSelected(int position) {
        if (activity != null) {
            showCounter(position);
        } else if (roomRank != null) {
            RoomRankFragment.getTabOneIndicator(roomRank).setSelected(position == 0);
            RoomRankFragment.getTabTwoIndicator(roomRank).setSelected(position == 1);
            RoomRankFragment.getTabOneText(roomRank).setSelected(position == 0);
            RoomRankFragment.getTabTwoText(roomRank).setSelected(position == 1);
        } else {
            ChooseGameFragment.selectTab(gameChoice, position);
        }
    }

    /** The pager also reports its resting page here, the first page included. */
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (activity != null && positionOffsetPixels == 0) {
            showCounter(position);
        }
    }

    public void onPageScrollStateChanged(int state) {
    }

    private void showCounter(int position) {
        SlidableImageActivity.getCounterText(activity).setText((position + 1) + "/" + SlidableImageActivity.getImageUrls(activity).size());
    }
}
