/*
 * Focuses the given input and asks for the soft keyboard, in the same way as the step 1 runnable.
 */
package unnamed;

import android.app.Activity;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/** Focuses the description input and shows the soft keyboard. */
public class ShowStep3KeyboardRunnable implements Runnable {
    private final Activity activity;
    private final EditText editText;
    private final InputMethodManager imm;

    public ShowStep3KeyboardRunnable(Activity activity, EditText editText, InputMethodManager imm) {
        this.activity = activity;
        this.editText = editText;
        this.imm = imm;
    }

    public void run() {
        // Does nothing if the activity is already finishing when this runs.
        if (!activity.isFinishing()) {
            editText.requestFocus();
            // SHOW_IMPLICIT marks the request as not made directly by the user.
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
