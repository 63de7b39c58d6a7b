/*
 * Back button of the my-topics reminder screen. A click finishes the activity it was built with,
 * which closes that screen.
 */
package unnamed;

import android.view.View;

import com.valnetec.coco.team_topic.activity.ReminderMyTopicActivity;

public class TopicBackListener implements View.OnClickListener {
    private final ReminderMyTopicActivity activity;

    public TopicBackListener(ReminderMyTopicActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.finish();
    }
}
