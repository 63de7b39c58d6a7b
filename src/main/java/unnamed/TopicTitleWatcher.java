/*
 * Trims the topic title to the editor's limit and keeps the send button in step with the fields.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.valnetec.coco.team_topic.activity.TopicEditActivity;

/** Keeps the title within its limit and the send button in step with the fields. */
public class TopicTitleWatcher implements TextWatcher {
    private final TopicEditActivity activity;

    public TopicTitleWatcher(TopicEditActivity activity) {
        this.activity = activity;
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * Deleting from the Editable here makes Android call this method again. That second pass finds
     * the text within the limit and updates the button, so this pass returns early. For example,
     * with a limit of 30, pasting up to 35 characters drops characters 30 to 34.
     */
    public void afterTextChanged(Editable s) {
        if (s.length() > TopicEditActivity.getDefaultLimit()) {
            s.delete(TopicEditActivity.getDefaultLimit(), s.length());
            return;
        }
        TopicEditActivity.updateSendButton(activity);
    }
}
