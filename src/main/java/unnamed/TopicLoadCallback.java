package unnamed;

import com.valnetec.coco.team_topic.activity.ReminderMyTopicActivity;
import com.valnetec.coco.ui.PullToRefreshListView;

import java.util.List;

/**
 * A page of my topics: the first page (cursor -1) replaces the cached rows, later ones are
 * appended; the cursor moves to the last row, and a full page lets the list load more.
 */
public class TopicLoadCallback extends DataCallback<List<MyTopicItem>> {
    private final ReminderMyTopicActivity activity;

    public TopicLoadCallback(Object owner, ReminderMyTopicActivity activity) {
        super(owner);
        this.activity = activity;
    }

    protected void onSuccess(List<MyTopicItem> list) {
        MyTopicAdapter adapter = ReminderMyTopicActivity.getAdapter(activity);
        if (activity.lastId == -1) {
            adapter.setData(list);
        } else {
            adapter.addData(list);
        }
        adapter.refresh();
        if (!list.isEmpty()) {
            activity.lastId = list.get(list.size() - 1).id;
        }
        PullToRefreshListView listView = ReminderMyTopicActivity.getListView(activity);
        listView.onLoadMoreComplete();
        listView.setCanLoadMore(list.size() >= 15);
    }
}
