/*
 * Appends an older page of history rows to the adapter, then stops the load-more indicator and
 * decides whether more may be loaded.
 */
package unnamed;

import com.valnetec.coco.team_topic.activity.ReminderMyHistoryActivity;
import com.valnetec.coco.ui.PullToRefreshListView;

import java.util.List;

/** Older history is appended; a short page ends loading more. */
public class HistoryLoadMoreCallback extends DataCallback<List<HistoryItem>> {
    private final ReminderMyHistoryActivity activity;

    public HistoryLoadMoreCallback(Object owner, ReminderMyHistoryActivity activity) {
        super(owner);
        this.activity = activity;
    }

    protected void onSuccess(List<HistoryItem> list) {
        HistoryAdapter adapter = ReminderMyHistoryActivity.getAdapter(activity);
        adapter.addData(list);
        adapter.notifyDataSetChanged();
        PullToRefreshListView listView = ReminderMyHistoryActivity.getListView(activity);
        listView.onLoadMoreComplete();
        // 20 is taken as the page size, as in HistoryRefreshCallback. A page of 20 keeps load-more
        // on; 12 rows turn it off.
        listView.setCanLoadMore(list.size() >= 20);
    }
}
