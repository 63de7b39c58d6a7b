/*
 * Sets a bitmap on an image view, doing nothing when either one is null.
 */
package unnamed;

import android.graphics.Bitmap;
import android.widget.ImageView;

/** Bitmaps into views. */
public class BitmapUtil {
    public static void setBitmap(ImageView view, Bitmap bitmap) {
        if (view != null && bitmap != null) {
            view.setImageBitmap(bitmap);
        }
    }
}
