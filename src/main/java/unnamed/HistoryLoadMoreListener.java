/*
 * Passes each load-more request from the history list to the activity's static doLoadMore, along
 * with the activity this listener holds.
 */
package unnamed;

import com.valnetec.coco.team_topic.activity.ReminderMyHistoryActivity;
import com.valnetec.coco.ui.PullToRefreshListView;

public class HistoryLoadMoreListener implements PullToRefreshListView.OnLoadMoreListener {
    private final ReminderMyHistoryActivity activity;

    public HistoryLoadMoreListener(ReminderMyHistoryActivity activity) {
        this.activity = activity;
    }

    public void onLoadMore() {
        ReminderMyHistoryActivity.doLoadMore(activity);
    }
}
