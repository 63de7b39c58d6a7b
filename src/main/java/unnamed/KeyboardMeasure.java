package unnamed;

import android.view.View;

/**
 * Tells the soft keyboard's state from a view's measured height: the tallest height seen is the
 * height with no keyboard, and a view shorter than that by more than a threshold has the
 * keyboard shown, whose height is the difference. The height is 0 whenever it is not shown.
 */
public class KeyboardMeasure {
    private final int minKeyboardHeight;
    private int fullHeight;
    private boolean keyboardShown;
    private int keyboardHeight;

    /** minKeyboardHeight in px: smaller shrinks (a status bar, a title) are not a keyboard. */
    public KeyboardMeasure(int minKeyboardHeight) {
        this.minKeyboardHeight = minKeyboardHeight;
    }

    public void measure(View view, int heightMeasureSpec) {
        int height = View.MeasureSpec.getSize(heightMeasureSpec);
        if (height > fullHeight) {
            fullHeight = height;
        }
        int diff = fullHeight - height;
        keyboardShown = diff > minKeyboardHeight;
        keyboardHeight = keyboardShown ? diff : 0;
    }

    public boolean isKeyboardShown() {
        return keyboardShown;
    }

    public int getKeyboardHeight() {
        return keyboardHeight;
    }
}
