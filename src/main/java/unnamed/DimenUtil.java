/*
 * Reads density and screen size from the application context on every call. dpToPx adds 0.5 before
 * truncating, so 3dp at density 1.5 gives 4.5 + 0.5 = 5 px.
 */
package unnamed;

import com.valnetec.core.CocoCoreApplication;

/** dp to px with the app's display metrics. */
public class DimenUtil {
    public static int dpToPx(float dp) {
        float density = CocoCoreApplication.getContext().getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    public static int getScreenHeight() {
        return CocoCoreApplication.getContext().getResources().getDisplayMetrics().heightPixels;
    }

    public static int getScreenWidth() {
        return CocoCoreApplication.getContext().getResources().getDisplayMetrics().widthPixels;
    }
}
