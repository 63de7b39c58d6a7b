/*
 * A pull-to-refresh asks the activity for replies with cursor -1. The load callback treats -1 as
 * the first page, which replaces the list.
 */
package unnamed;

import com.valnetec.coco.team_topic.activity.ReminderReplyMeActivity;
import com.valnetec.coco.ui.PullToRefreshListView;

public class ReplyMeRefreshListener implements PullToRefreshListView.OnRefreshListener {
    private final ReminderReplyMeActivity activity;

    public ReplyMeRefreshListener(ReminderReplyMeActivity activity) {
        this.activity = activity;
    }

    public void onRefresh() {
        activity.loadRepliesBefore(-1);
    }
}
