/*
 * Backs an image pager. Each page is built on demand, loads its url behind a placeholder and saves
 * the image on a long press, and it is removed from the container when the pager lets it go.
 */
package unnamed;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.valnetec.coco.R;
import com.valnetec.coco.activity.SlidableImageActivity;
import com.valnetec.coco.ui.wheelview.SlidableImageItemView;

import java.util.ArrayList;

/** Gallery pages: one SlidableImageItemView per url, with id 10000 + its position. */
public class ImagePagerAdapter extends PagerAdapter {
    private final SlidableImageActivity activity;
    private final ArrayList<String> urls;
    private final int pos;

    public ImagePagerAdapter(SlidableImageActivity activity, ArrayList<String> urls, int pos) {
        this.activity = activity;
        this.urls = urls;
        this.pos = pos;
    }

    /** The requested position, kept within the pages. */
    public int getStartPosition() {
        // Example: pos 7 with 3 urls gives min(7, 2) = 2, and pos -1 gives 0. With no urls the
        // result is max(0, -1) = 0.
        return Math.max(0, Math.min(pos, urls.size() - 1));
    }

    @Override
    public int getCount() {
        return urls.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself, so the view is its own key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        SlidableImageItemView page = new SlidableImageItemView(activity);
        // Example: the page at position 2 gets id 10002.
        page.setId(position + 10000);
        page.setOnLongClickListener(new SaveImageLongClickListener(activity));
        ImageLoader.displayImageWithDefault(urls.get(position), page, R.drawable.default_image);
        // The page is added here because the pager leaves adding the view to instantiateItem.
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Counterpart of the addView above; without it, released pages would stay in the
        // container.
        container.removeView((View) object);
    }
}
