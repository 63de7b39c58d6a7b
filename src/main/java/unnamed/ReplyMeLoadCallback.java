package unnamed;

import com.valnetec.coco.team_topic.activity.ReminderReplyMeActivity;
import com.valnetec.coco.ui.PullToRefreshListView;

import java.util.List;

/**
 * Replies to me before lastId: the first page (-1) replaces the list and ends the refresh, later
 * pages are appended and end the load; a full page lets the list load more.
 */
public class ReplyMeLoadCallback extends DataCallback<List<ReplyMeItem>> {
    private final ReminderReplyMeActivity activity;
    private final int lastId;

    public ReplyMeLoadCallback(Object owner, ReminderReplyMeActivity activity, int lastId) {
        super(owner);
        this.activity = activity;
        this.lastId = lastId;
    }

    protected void onSuccess(List<ReplyMeItem> list) {
        ReplyMeAdapter adapter = ReminderReplyMeActivity.getAdapter(activity);
        PullToRefreshListView listView = ReminderReplyMeActivity.getListView(activity);
        if (lastId == -1) {
            adapter.setData(list);
            listView.onRefreshComplete();
        } else {
            adapter.addData(list);
            listView.onLoadMoreComplete();
        }
        adapter.notifyDataSetChanged();
        listView.setCanLoadMore(list.size() >= 10);
        ReminderReplyMeActivity.getTitleIcon(activity).setEnabled(adapter.getCount() > 0);
    }
}
