/*
 * Runnable that asks the activity's input method manager to show the soft keyboard for the given
 * field, with no extra flags.
 */
package unnamed;

import android.widget.EditText;

import com.valnetec.coco.team_topic.activity.TopicEditActivity;

/** Shows the keyboard for the field. */
public class FocusEditTextRunnable implements Runnable {
    private final TopicEditActivity activity;
    private final EditText editText;

    public FocusEditTextRunnable(TopicEditActivity activity, EditText editText) {
        this.activity = activity;
        this.editText = editText;
    }

    public void run() {
        TopicEditActivity.getInputMethodManager(activity).showSoftInput(editText, 0);
    }
}
