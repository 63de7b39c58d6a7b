/*
 * When the content field gains focus, TopicEditActivity's emoji and picture buttons are enabled.
 * Losing focus leaves them as they are.
 */
package unnamed;

import android.view.View;

import com.valnetec.coco.team_topic.activity.TopicEditActivity;

/** In the content emoji and pictures may be added. */
public class ContentFocusListener implements View.OnFocusChangeListener {
    private final TopicEditActivity activity;

    public ContentFocusListener(TopicEditActivity activity) {
        this.activity = activity;
    }

    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            TopicEditActivity.getEmojiButton(activity).setEnabled(true);
            TopicEditActivity.getPictureButton(activity).setEnabled(true);
        }
    }
}
