package unnamed;

import com.valnetec.coco.team_topic.activity.HisTeamListActivity;
import com.valnetec.coco.ui.PullToRefreshListView;

/** Load-more of a user's teams: asks for the next page. */
public class HisTeamLoadMoreListener implements PullToRefreshListView.OnLoadMoreListener {
    private final HisTeamListActivity activity;

    public HisTeamLoadMoreListener(HisTeamListActivity activity) {
        this.activity = activity;
    }

    public void onLoadMore() {
        HisTeamListActivity.doLoadTeams(activity);
    }
}
