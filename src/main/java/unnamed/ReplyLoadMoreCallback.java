/*
 * Appends a page of older replies to the activity's adapter and ends the load-more state. It turns
 * loading more off when the page is short.
 */
package unnamed;

import com.valnetec.coco.team_topic.activity.ReminderMyReplyActivity;
import com.valnetec.coco.ui.PullToRefreshListView;

import java.util.List;

/** Older replies are appended; a short page ends loading more. */
public class ReplyLoadMoreCallback extends DataCallback<List<ReplyItem>> {
    private final ReminderMyReplyActivity activity;

    public ReplyLoadMoreCallback(Object owner, ReminderMyReplyActivity activity) {
        super(owner);
        this.activity = activity;
    }

    protected void onSuccess(List<ReplyItem> list) {
        ReplyAdapter adapter = ReminderMyReplyActivity.getAdapter(activity);
        adapter.addData(list);
        adapter.notifyDataSetChanged();
        PullToRefreshListView listView = ReminderMyReplyActivity.getListView(activity);
        listView.onLoadMoreComplete();
        // A page of fewer than 10 rows counts as the last one. Example: 7 rows turns load-more
        // off. Exactly 10 keeps it on, and an empty next page then turns it off.
        listView.setCanLoadMore(list.size() >= 10);
    }
}
