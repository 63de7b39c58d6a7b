/*
 * Gallery button that moves the ViewPager of SlidableImageActivity back one page.
 */
package unnamed;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.valnetec.coco.activity.SlidableImageActivity;

/** Gallery: goes to the previous image. */
public class PrevClickListener implements View.OnClickListener {
    private final SlidableImageActivity activity;

    public PrevClickListener(SlidableImageActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        ViewPager pager = SlidableImageActivity.getViewPager(activity);
        // On the first page this asks for -1, which ViewPager clamps to 0, so nothing moves.
        pager.setCurrentItem(pager.getCurrentItem() - 1);
    }
}
