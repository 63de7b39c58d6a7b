/*
 * The event object itself is ignored. The adapter's data is reset through setData(null), load-more
 * is turned off since nothing is left to page, and the title icon stays disabled until
 * HistoryRefreshCallback finds rows again.
 */
package unnamed;

import com.valnetec.coco.team_topic.activity.ReminderMyHistoryActivity;

/** The history was cleared: the list empties and the delete image is disabled. */
public class HistoryClearAllListener implements EventListener<Object> {
    private final ReminderMyHistoryActivity activity;

    public HistoryClearAllListener(ReminderMyHistoryActivity activity) {
        this.activity = activity;
    }

    public void OnEvent(Object event) {
        HistoryAdapter adapter = ReminderMyHistoryActivity.getAdapter(activity);
        adapter.setData(null);
        adapter.notifyDataSetChanged();
        ReminderMyHistoryActivity.getListView(activity).setCanLoadMore(false);
        ReminderMyHistoryActivity.getTitleIcon(activity).setEnabled(false);
    }
}
