/*
 * On a load-more pull, asks the activity for the replies before the last row shown. That row's id
 * is the cursor.
 */
package unnamed;

import com.valnetec.coco.team_topic.activity.ReminderReplyMeActivity;
import com.valnetec.coco.ui.PullToRefreshListView;

/** Loads the replies before the last one shown. */
public class ReplyMeLoadMoreListener implements PullToRefreshListView.OnLoadMoreListener {
    private final ReminderReplyMeActivity activity;

    public ReplyMeLoadMoreListener(ReminderReplyMeActivity activity) {
        this.activity = activity;
    }

    public void onLoadMore() {
        ReplyMeAdapter adapter = ReminderReplyMeActivity.getAdapter(activity);
        // With no rows there is no id to page from, so no request is made.
        if (adapter.getCount() > 0) {
            activity.loadRepliesBefore(adapter.getItem(adapter.getCount() - 1).id);
        }
    }
}
