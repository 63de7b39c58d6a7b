package unnamed;

import android.view.View;

import com.valnetec.coco.team_topic.activity.TopicEditActivity;

/** A tap in the content closes the emoji panel and brings the keyboard back. */
public class ContentClickListener implements View.OnClickListener {
    private final TopicEditActivity activity;

    public ContentClickListener(TopicEditActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        TopicEditActivity.doHideEmojiPanel(activity, true);
    }
}
