/*
 * Runnable that shows the soft keyboard for the activity's public inputEdit field through the
 * activity's input method manager.
 */
package unnamed;

import com.valnetec.coco.voice.activity.PendingFightActivity;

/** Opens the keyboard on the input. */
public class FocusRunnable implements Runnable {
    private final PendingFightActivity activity;

    public FocusRunnable(PendingFightActivity activity) {
        this.activity = activity;
    }

    public void run() {
        PendingFightActivity.getInputMethodManager(activity).showSoftInput(activity.inputEdit, 0);
    }
}
