package unnamed;

import android.graphics.Bitmap;
import android.widget.ImageView;

/** Puts a bitmap into a background image view. */
public class BitmapHelper {
    public static void applyBitmap(ImageView view, Bitmap bitmap) {
        view.setImageBitmap(bitmap);
    }
}
