package unnamed;

import android.support.v4.view.ViewPager;

import com.valnetec.coco.activity.SlidableImageActivity;

/** Keeps the gallery counter ("2/5") on the page shown. */
public class PageChangeListener implements ViewPager.OnPageChangeListener {
    private final SlidableImageActivity activity;

    public PageChangeListener(SlidableImageActivity activity) {
        this.activity = activity;
    }

    public void onPageSelected(int position) {
        showCounter(position);
    }

    /** The pager also reports its resting page here, the first page included. */
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (positionOffsetPixels == 0) {
            showCounter(position);
        }
    }

    public void onPageScrollStateChanged(int state) {
    }

    private void showCounter(int position) {
        SlidableImageActivity.getCounterText(activity).setText((position + 1) + "/" + SlidableImageActivity.getImageUrls(activity).size());
    }
}
