/*
 * On success, appends an older page of collections to the adapter, redraws, ends the list's
 * loading state, and decides from the page size whether more can load.
 */
package unnamed;

import com.valnetec.coco.team_topic.activity.ReminderMyCollectionActivity;
import com.valnetec.coco.ui.PullToRefreshListView;

import java.util.List;

/** Older collections are appended; a short page ends loading more. */
public class CollectionLoadMoreCallback extends DataCallback<List<CollectionItem>> {
    private final ReminderMyCollectionActivity activity;

    public CollectionLoadMoreCallback(Object owner, ReminderMyCollectionActivity activity) {
        super(owner);
        this.activity = activity;
    }

    protected void onSuccess(List<CollectionItem> list) {
        CollectionAdapter adapter = ReminderMyCollectionActivity.getAdapter(activity);
        adapter.addData(list);
        adapter.notifyDataSetChanged();
        PullToRefreshListView listView = ReminderMyCollectionActivity.getListView(activity);
        // The loading state is ended before deciding whether more can be loaded.
        listView.onLoadMoreComplete();
        // 15 acts as the page size: 15 items keep load-more on, while 9 items or an empty page
        // turn it off.
        listView.setCanLoadMore(list.size() >= 15);
    }
}
