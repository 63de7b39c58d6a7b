/*
 * Passes each load-more request from the topics list to the activity's static doLoadTopics, along
 * with the activity this listener holds.
 */
package unnamed;

import com.valnetec.coco.team_topic.activity.HisTopicListActivity;
import com.valnetec.coco.ui.PullToRefreshListView;

public class HisTopicLoadMoreListener implements PullToRefreshListView.OnLoadMoreListener {
    private final HisTopicListActivity activity;

    public HisTopicLoadMoreListener(HisTopicListActivity activity) {
        this.activity = activity;
    }

    public void onLoadMore() {
        HisTopicListActivity.doLoadTopics(activity);
    }
}
