package unnamed;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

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

    private static ImageLoader sInstance;

    public static synchronized ImageLoader getInstance() {
        if (sInstance == null) {
            sInstance = new ImageLoader();
        }
        return sInstance;
    }

    public static void displayImage(String url, ImageView view) {
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(url, view);
    }

    /** Starts loading url into the caches, so a later display of it is quick. */
    public static void prepareImage(String url) {
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().loadImage(url, null);
    }

    /** The image uri of a local file path. */
    public static String toLocalImageUri(String path) {
        return ImageDownloader.Scheme.FILE.wrap(path);
    }

    /** Shows uri in view; listener, when not null, hears the load start, end and failure. */
    public void displayImage(String uri, ImageView view, ImageOptions options, ImageLoadListener listener) {
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(uri, view, options.options, listener);
    }

    /** Frees the decoded images held in memory. */
    public void release() {
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().clearMemoryCache();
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

    /** Team covers and avatars of the old room, cached. */
    public static final DisplayImageOptions COVER_OPTIONS = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
    public static final DisplayImageOptions AVATAR_OPTIONS = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();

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
