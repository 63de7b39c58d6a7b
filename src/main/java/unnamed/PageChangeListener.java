package unnamed;

import android.support.v4.view.ViewPager;

import com.valnetec.coco.activity.SlidableImageActivity;
import com.valnetec.coco.voice.fragment.ChooseGameFragment;

/** Gallery: keeps the counter ("2/5") on the page shown. Game choice: a swipe marks its tab. */
public class PageChangeListener implements ViewPager.OnPageChangeListener {
    private SlidableImageActivity activity;
    private ChooseGameFragment gameChoice;

    public PageChangeListener(SlidableImageActivity activity) {
        this.activity = activity;
    }

    public PageChangeListener(ChooseGameFragment fragment) {
        this.gameChoice = fragment;
    }

    public void onPageSelected(int position) {
        if (activity != null) {
            showCounter(position);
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
