/*
 * Passes each load-more request from the list to the activity's loadMore.
 */
package unnamed;

import com.valnetec.coco.team_topic.activity.ReminderMyReplyActivity;
import com.valnetec.coco.ui.PullToRefreshListView;

public class ReplyLoadMoreListener implements PullToRefreshListView.OnLoadMoreListener {
    private final ReminderMyReplyActivity activity;

    public ReplyLoadMoreListener(ReminderMyReplyActivity activity) {
        this.activity = activity;
    }

    public void onLoadMore() {
        activity.loadMore();
    }
}
