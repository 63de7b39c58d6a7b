package unnamed;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;

/** The soft keyboard's height from the window's visible frame; the last seen height is kept. */
public class KeyboardUtil {

    /** The keyboard's height now, 0 when it is not shown; a real height is kept as "soft_input_height". */
    public static int getKeyboardHeight(Activity activity) {
        View root = activity.getWindow().getDecorView();
        Rect frame = new Rect();
        root.getWindowVisibleDisplayFrame(frame);
        int height = root.getRootView().getHeight() - frame.bottom;
        if (height < DimenUtil.dpToPx(100)) {
            return 0;
        }
        PreferenceStore.getInstance(activity).putInt("soft_input_height", height);
        return height;
    }

    public static boolean isKeyboardShown(Activity activity) {
        return getKeyboardHeight(activity) > 0;
    }
}
