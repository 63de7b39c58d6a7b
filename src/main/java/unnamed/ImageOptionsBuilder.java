/*
 * Wraps a Universal Image Loader options builder behind chainable setters that pass each value
 * straight through and return this. build seals the settings into an ImageOptions, whose wrapped
 * options are read only inside this package.
 */
package unnamed;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/** Builds ImageOptions: caching, bitmap format and the image shown while loading. */
public class ImageOptionsBuilder {
    private final DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();

    public ImageOptionsBuilder cacheInMemory(boolean cache) {
        builder.cacheInMemory(cache);
        return this;
    }

    public ImageOptionsBuilder cacheOnDisk(boolean cache) {
        builder.cacheOnDisk(cache);
        return this;
    }

    public ImageOptionsBuilder bitmapConfig(Bitmap.Config config) {
        builder.bitmapConfig(config);
        return this;
    }

    public ImageOptionsBuilder showImageOnLoading(int drawableRes) {
        builder.showImageOnLoading(drawableRes);
        return this;
    }

    public ImageOptions build() {
        // ImageOptions has a package-private constructor, so this method is how code outside the
        // package gets one.
        return new ImageOptions(builder.build());
    }
}
