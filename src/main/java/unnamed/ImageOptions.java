package unnamed;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/** Display options for ImageLoader, made by ImageOptionsBuilder. */
public class ImageOptions {
    final DisplayImageOptions options;

    ImageOptions(DisplayImageOptions options) {
        this.options = options;
    }
}
