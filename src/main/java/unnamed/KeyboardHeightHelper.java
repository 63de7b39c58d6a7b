package unnamed;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;

/** Height of the soft keyboard from the window's visible frame; 0 when it is hidden. */
public class KeyboardHeightHelper {
    public static int defaultHeight = DimenUtil.dpToPx(230);

    public static int getKeyboardHeight(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        Rect frame = new Rect();
        decor.getWindowVisibleDisplayFrame(frame);
        int height = decor.getRootView().getHeight() - frame.bottom;
        // Less than 100dp is a navigation bar, not a keyboard.
        return height > DimenUtil.dpToPx(100) ? height : 0;
    }

    public static boolean isKeyboardShown(Activity activity) {
        return getKeyboardHeight(activity) > 0;
    }
}
