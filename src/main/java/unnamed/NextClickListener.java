/*
 * Moves the gallery's view pager one page forward from its current page on each click.
 */
package unnamed;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.valnetec.coco.activity.SlidableImageActivity;

/** Gallery: goes to the next image. */
public class NextClickListener implements View.OnClickListener {
    private final SlidableImageActivity activity;

    public NextClickListener(SlidableImageActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        ViewPager pager = SlidableImageActivity.getViewPager(activity);
        // The current page is read at click time, so each tap moves on by exactly one page.
        pager.setCurrentItem(pager.getCurrentItem() + 1);
    }
}
