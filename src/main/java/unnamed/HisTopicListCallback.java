/*
 * Takes a page of a user's topics. The rows are appended to the adapter and the activity's page
 * moves on. Failure only stops the load-more indicator and leaves the page where it was.
 */
package unnamed;

import com.valnetec.coco.team_topic.activity.HisTopicListActivity;
import com.valnetec.coco.ui.PullToRefreshListView;

import java.util.List;

/** A page of a user's topics: appended; the next load asks for the next page; a short page ends it. */
public class HisTopicListCallback extends DataCallback<List<MyTopicItem>> {
    private final HisTopicListActivity activity;

    public HisTopicListCallback(Object owner, HisTopicListActivity activity) {
        super(owner);
        this.activity = activity;
    }

    protected void onSuccess(List<MyTopicItem> list) {
        HisTopicAdapter adapter = HisTopicListActivity.getAdapter(activity);
        adapter.addData(list);
        adapter.notifyDataSetChanged();
        HisTopicListActivity.advancePage(activity);
        PullToRefreshListView listView = HisTopicListActivity.getListView(activity);
        listView.onLoadMoreComplete();
        // Load-more stays on only when the page is at least getPageSize rows. Any shorter page, an
        // empty one included, turns it off.
        listView.setCanLoadMore(list.size() >= HisTopicListActivity.getPageSize());
    }

    protected void onFailure(Throwable error) {
        HisTopicListActivity.getListView(activity).onLoadMoreComplete();
    }
}
