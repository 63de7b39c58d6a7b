/*
 * On success, replaces all of the adapter's rows with the newest collections and redraws.
 */
package unnamed;

import com.valnetec.coco.team_topic.activity.ReminderMyCollectionActivity;

import java.util.List;

/** The newest collections replace the list; a full page lets the list load more. */
public class CollectionRefreshCallback extends DataCallback<List<CollectionItem>> {
    private final ReminderMyCollectionActivity activity;

    public CollectionRefreshCallback(Object owner, ReminderMyCollectionActivity activity) {
        super(owner);
        this.activity = activity;
    }

    protected void onSuccess(List<CollectionItem> list) {
        CollectionAdapter adapter = ReminderMyCollectionActivity.getAdapter(activity);
        adapter.setData(list);
        adapter.notifyDataSetChanged();
        // Same threshold as load-more: 15 or more items keep loading more on, so a refresh
        // returning 3 items means there is no further page.
        ReminderMyCollectionActivity.getListView(activity).setCanLoadMore(list.size() >= 15);
    }
}
