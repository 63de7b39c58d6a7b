/*
 * When run, hands the topic editor's content field to the activity's focus routine, so focusing
 * can be posted to run later.
 */
package unnamed;

import com.valnetec.coco.team_topic.activity.TopicEditActivity;

public class DelayedFocusRunnable implements Runnable {
    private final TopicEditActivity activity;

    public DelayedFocusRunnable(TopicEditActivity activity) {
        this.activity = activity;
    }

    public void run() {
        TopicEditActivity.doFocusEditText(activity, TopicEditActivity.getContentEdit(activity));
    }
}
