package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.valnetec.coco.team_topic.activity.TopicEditActivity;

import java.util.List;

/**
 * Keeps the send button in step with the fields, and drops an image whose "<图N>" mark was deleted
 * from the content. The marks are checked after the edit is done, so the screen's own rewrites
 * of the content (renumbering) are seen only when finished.
 */
public class TopicContentWatcher implements TextWatcher {
    private final TopicEditActivity activity;
    private final Runnable checkMarks = new Runnable() {
        public void run() {
            List<String> paths = TopicEditActivity.getImgPathList(activity);
            String text = TopicEditActivity.getContentEdit(activity).getText().toString();
            for (int i = 0; i < paths.size(); i++) {
                if (!text.contains(String.format("<图%d>", i + 1))) {
                    TopicEditActivity.doRemoveImage(activity, paths.get(i));
                    return;
                }
            }
        }
    };

    public TopicContentWatcher(TopicEditActivity activity) {
        this.activity = activity;
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    public void afterTextChanged(Editable s) {
        TopicEditActivity.updateSendButton(activity);
        TopicEditActivity.getContentEdit(activity).removeCallbacks(checkMarks);
        TopicEditActivity.getContentEdit(activity).post(checkMarks);
    }
}
