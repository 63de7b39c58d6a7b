/*
 * Only page selection moves the indicator; scroll callbacks do nothing, so it animates after a
 * page settles rather than following the finger.
 */
package unnamed;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;

/** Slides the tab indicator, one tab wide, under the tab of the selected page. */
public class IndicatorPageChangeListener implements ViewPager.OnPageChangeListener {
    private final ImageView indicator;
    private final int duration;

    public IndicatorPageChangeListener(ImageView indicator, int duration) {
        this.indicator = indicator;
        this.duration = duration;
    }

    public void onPageSelected(int position) {
        // The width comes from the layout params, so it must be a fixed pixel size. Example: width
        // 120 and page 2 give translationX 240.
        int width = indicator.getLayoutParams().width;
        indicator.animate().translationX(position * width).setDuration(duration).start();
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    public void onPageScrollStateChanged(int state) {
    }
}
