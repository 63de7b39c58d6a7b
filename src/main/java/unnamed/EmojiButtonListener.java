package unnamed;

import android.view.View;

import com.valnetec.coco.team_topic.activity.TopicEditActivity;

/** Opens the emoji panel in the keyboard's place, or closes it and brings the keyboard back. */
public class EmojiButtonListener implements View.OnClickListener {
    private final TopicEditActivity activity;

    public EmojiButtonListener(TopicEditActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        if (TopicEditActivity.getEmojiPanel(activity).isShown()) {
            TopicEditActivity.doHideEmojiPanel(activity, true);
        } else {
            TopicEditActivity.doLockInputBarHeight(activity);
            TopicEditActivity.doShowEmojiPanel(activity);
        }
    }
}
