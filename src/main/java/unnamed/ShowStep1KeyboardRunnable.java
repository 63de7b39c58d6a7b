/*
 * Focuses the given input and asks for the soft keyboard.
 */
package unnamed;

import android.app.Activity;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/** Focuses the name input and shows the soft keyboard. */
public class ShowStep1KeyboardRunnable implements Runnable {
    private final Activity activity;
    private final EditText editText;
    private final InputMethodManager imm;

    public ShowStep1KeyboardRunnable(Activity activity, EditText editText, InputMethodManager imm) {
        this.activity = activity;
        this.editText = editText;
        this.imm = imm;
    }

    public void run() {
        // Skips everything if the activity is closing by the time this runs.
        if (!activity.isFinishing()) {
            // Focus comes first because showSoftInput acts on the view that has focus.
            editText.requestFocus();
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
