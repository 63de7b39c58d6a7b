/*
 * Receives pages for the activity's LoadMoreListView, creating and attaching the shared
 * DeleteListAdapter on the first success and reusing it afterwards. The activity's page counter
 * moves only on success, so after a failure the next load asks for the same page again.
 */
package unnamed;

import com.valnetec.coco.team_topic.activity.TeamManageDeleteListActivity;
import com.valnetec.coco.ui.LoadMoreListView;

import java.util.List;

/** One page of deleted items: the adapter is made on the first, rows appended, the page advanced. */
public class DeleteListLoadCallback extends DataCallback<List<DeletedItem>> {
    static final int PAGE_SIZE = 8;
    private final TeamManageDeleteListActivity activity;

    public DeleteListLoadCallback(Object owner, TeamManageDeleteListActivity activity) {
        super(owner);
        this.activity = activity;
    }

    @Override
    protected void onSuccess(List<DeletedItem> items) {
        LoadMoreListView listView = TeamManageDeleteListActivity.getListView(activity);
        DeleteListAdapter adapter = TeamManageDeleteListActivity.getDeleteAdapter(activity);
        if (adapter == null) {
            adapter = new DeleteListAdapter(activity);
            TeamManageDeleteListActivity.setDeleteAdapter(activity, adapter);
            listView.setAdapter(adapter);
        }
        adapter.addItems(items);
        TeamManageDeleteListActivity.advancePage(activity);
        listView.onLoadMoreComplete();
        // A short page ends paging: 8 or more rows keep load-more on, while a page of 5 rows turns
        // it off.
        listView.setCanLoadMore(items.size() >= PAGE_SIZE);
    }

    @Override
    protected void onFailure(Throwable error) {
        TeamManageDeleteListActivity.getListView(activity).onLoadMoreComplete();
    }
}
