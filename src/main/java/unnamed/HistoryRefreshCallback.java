/*
 * Sets the newest page as the whole history list and refreshes the view.
 */
package unnamed;

import com.valnetec.coco.team_topic.activity.ReminderMyHistoryActivity;

import java.util.List;

/** The newest history replaces the list; delete is enabled while there are rows. */
public class HistoryRefreshCallback extends DataCallback<List<HistoryItem>> {
    private final ReminderMyHistoryActivity activity;

    public HistoryRefreshCallback(Object owner, ReminderMyHistoryActivity activity) {
        super(owner);
        this.activity = activity;
    }

    protected void onSuccess(List<HistoryItem> list) {
        HistoryAdapter adapter = ReminderMyHistoryActivity.getAdapter(activity);
        adapter.setData(list);
        adapter.notifyDataSetChanged();
        // The same 20-row threshold as HistoryLoadMoreCallback: 20 rows allow load-more, and fewer
        // end it.
        ReminderMyHistoryActivity.getListView(activity).setCanLoadMore(list.size() >= 20);
        // An empty refresh disables the clear icon, the same state HistoryClearAllListener leaves.
        ReminderMyHistoryActivity.getTitleIcon(activity).setEnabled(!list.isEmpty());
    }
}
