/*
 * Takes a loaded page of a user's teams. On success the rows go into the activity's adapter and
 * the activity's page moves on. Both success and failure stop the list's load-more indicator.
 */
package unnamed;

import com.valnetec.coco.team_topic.activity.HisTeamListActivity;
import com.valnetec.coco.ui.PullToRefreshListView;

import java.util.List;

/** One page of a user's teams: rows appended, the page advanced, load-more ended at a short page. */
public class HisTeamListCallback extends DataCallback<List<TeamInfo>> {
    /**
     * A page shorter than this ends paging: 20 rows keep load-more on, while 7 rows turn it off.
     */
    static final int PAGE_SIZE = 20;
    private final HisTeamListActivity activity;

    public HisTeamListCallback(Object owner, HisTeamListActivity activity) {
        super(owner);
        this.activity = activity;
    }

    @Override
    protected void onSuccess(List<TeamInfo> teams) {
        HisTeamListActivity.getAdapter(activity).addTeams(teams);
        HisTeamListActivity.advancePage(activity);
        PullToRefreshListView listView = HisTeamListActivity.getListView(activity);
        listView.onLoadMoreComplete();
        if (teams.size() < PAGE_SIZE) {
            listView.setCanLoadMore(false);
        }
    }

    @Override
    protected void onFailure(Throwable error) {
        // The page is not advanced on failure, so the next load-more asks for the same page again.
        HisTeamListActivity.getListView(activity).onLoadMoreComplete();
    }
}
