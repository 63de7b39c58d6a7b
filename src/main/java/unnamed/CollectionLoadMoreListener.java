/*
 * Forwards each load-more request from the pull-to-refresh list to the collection activity's
 * loadMore; this class holds no paging state of its own.
 */
package unnamed;

import com.valnetec.coco.team_topic.activity.ReminderMyCollectionActivity;
import com.valnetec.coco.ui.PullToRefreshListView;

public class CollectionLoadMoreListener implements PullToRefreshListView.OnLoadMoreListener {
    private final ReminderMyCollectionActivity activity;

    public CollectionLoadMoreListener(ReminderMyCollectionActivity activity) {
        this.activity = activity;
    }

    public void onLoadMore() {
        activity.loadMore();
    }
}
