/*
 * Handles one page of banned users. On the first page it creates the adapter and attaches it to
 * the list view. It then appends the rows, advances the activity's page counter, ends the
 * load-more state, and allows more loading only after a full page. On failure only the load-more
 * state ends, and the page counter stays where it was.
 */
package unnamed;

import com.valnetec.coco.team_topic.activity.TeamManageBanListActivity;
import com.valnetec.coco.ui.LoadMoreListView;

import java.util.List;

/** One page of banned users: the adapter is made on the first, rows appended, the page advanced. */
public class BanListLoadCallback extends DataCallback<List<UserInfo>> {
    /**
     * A page shorter than this is taken to be the last one.
     */
    static final int PAGE_SIZE = 20;
    private final TeamManageBanListActivity activity;

    public BanListLoadCallback(Object owner, TeamManageBanListActivity activity) {
        super(owner);
        this.activity = activity;
    }

    @Override
    protected void onSuccess(List<UserInfo> users) {
        LoadMoreListView listView = TeamManageBanListActivity.getListView(activity);
        BanListAdapter adapter = TeamManageBanListActivity.getBanListAdapter(activity);
        // No adapter yet means this is the first page, so the adapter is created once and stored
        // in the activity.
        if (adapter == null) {
            adapter = new BanListAdapter(activity);
            TeamManageBanListActivity.setBanListAdapter(activity, adapter);
            listView.setAdapter(adapter);
        }
        adapter.addUsers(users);
        TeamManageBanListActivity.advancePage(activity);
        listView.onLoadMoreComplete();
        // With 20 per page, a page of 13 turns loading off. A page of exactly 20 keeps it on, even
        // if no more users follow.
        listView.setCanLoadMore(users.size() >= PAGE_SIZE);
    }

    @Override
    protected void onFailure(Throwable error) {
        TeamManageBanListActivity.getListView(activity).onLoadMoreComplete();
    }
}
