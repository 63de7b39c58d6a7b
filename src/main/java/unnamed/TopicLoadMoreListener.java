/*
 * Loads more of my topics when the list reaches its end; the call passes only the screen, so no
 * page number is given and the screen's own state decides which rows come next.
 */
package unnamed;

import com.valnetec.coco.team_topic.activity.ReminderMyTopicActivity;
import com.valnetec.coco.ui.PullToRefreshListView;

public class TopicLoadMoreListener implements PullToRefreshListView.OnLoadMoreListener {
    private final ReminderMyTopicActivity activity;

    public TopicLoadMoreListener(ReminderMyTopicActivity activity) {
        this.activity = activity;
    }

    public void onLoadMore() {
        ReminderMyTopicActivity.doRequestTopics(activity);
    }
}
