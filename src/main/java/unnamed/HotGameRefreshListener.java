/*
 * Starts a new team request whenever the pull-to-refresh list asks for a refresh, passing the held
 * fragment to HotGameTeamFragment.requestTeams.
 */
package unnamed;

import com.valnetec.coco.fragment.HotGameTeamFragment;
import com.valnetec.coco.ui.PullToRefreshListView;

public class HotGameRefreshListener implements PullToRefreshListView.OnRefreshListener {
    private final HotGameTeamFragment fragment;

    public HotGameRefreshListener(HotGameTeamFragment fragment) {
        this.fragment = fragment;
    }

    public void onRefresh() {
        HotGameTeamFragment.requestTeams(fragment);
    }
}
