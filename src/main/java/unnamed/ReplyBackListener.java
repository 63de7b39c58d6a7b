/*
 * Finishes the my-replies activity when the view it is set on is clicked.
 */
package unnamed;

import android.view.View;

import com.valnetec.coco.team_topic.activity.ReminderMyReplyActivity;

public class ReplyBackListener implements View.OnClickListener {
    private final ReminderMyReplyActivity activity;

    public ReplyBackListener(ReminderMyReplyActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.finish();
    }
}
