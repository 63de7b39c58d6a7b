package unnamed;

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

    public static final DisplayImageOptions OPTIONS_GAME_LOGO = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
    public static final DisplayImageOptions OPTIONS_LOCAL_IMAGE = new DisplayImageOptions.Builder().cacheInMemory(true).considerExifParams(true).build();

    public static void displayImage(String url, ImageView view, DisplayImageOptions options) {
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(url, view, options);
    }

    /** Shows defaultResId for a missing or failed image, loading url with options otherwise. */
    public static void displayImage(String url, ImageView view, int defaultResId, DisplayImageOptions options) {
        DisplayImageOptions withDefault = new DisplayImageOptions.Builder().cloneFrom(options)
                .showImageOnLoading(defaultResId).showImageForEmptyUri(defaultResId).showImageOnFail(defaultResId).build();
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(url, view, withDefault);
    }

    /** Loads url into view and tells listener when done. */
    public static void load(String url, ImageView view, com.nostra13.universalimageloader.core.listener.ImageLoadingListener listener) {
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(url, view, listener);
    }
}
