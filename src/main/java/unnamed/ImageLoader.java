package unnamed;

import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/** Static image loading into ImageViews, handed on to Universal Image Loader. */
public class ImageLoader {
    public static void init(Context context) {
        com.nostra13.universalimageloader.core.ImageLoader loader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
        if (loader.isInited()) {
            loader.destroy();
        }
        loader.init(new ImageLoaderConfiguration.Builder(context).build());
    }

    static DisplayImageOptions withDefault(int defaultResId) {
        return new DisplayImageOptions.Builder().showImageOnLoading(defaultResId).showImageForEmptyUri(defaultResId)
                .showImageOnFail(defaultResId).cacheInMemory(true).cacheOnDisk(true).build();
    }

    /** Shows defaultResId at once and the image at url when it has loaded. */
    public static void displayImageWithDefault(String url, ImageView view, int defaultResId) {
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(url, view, withDefault(defaultResId));
    }

    /** Loads url into view and tells listener when it has loaded. */
    public static void displayImage(String url, ImageView view, ImageLoadingListener listener) {
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(url, view, listener);
    }

    /** The image of url when it is in the memory cache, else null. */
    public static android.graphics.Bitmap getBitmap(String url) {
        java.util.List<android.graphics.Bitmap> cached = com.nostra13.universalimageloader.utils.MemoryCacheUtils
                .findCachedBitmapsForImageUri(url, com.nostra13.universalimageloader.core.ImageLoader.getInstance().getMemoryCache());
        return cached == null || cached.isEmpty() ? null : cached.get(0);
    }
}
