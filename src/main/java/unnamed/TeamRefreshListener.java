/*
 * On pull-to-refresh of the reserving list, asks for page 0 through the fragment's team callback,
 * not through the load-more callback that later pages use.
 */
package unnamed;

import com.valnetec.coco.ui.PullToRefreshListView;
import com.valnetec.coco.voice.fragment.ReservatingVoiceTeamFragment;

public class TeamRefreshListener implements PullToRefreshListView.OnRefreshListener {
    private final ReservatingVoiceTeamFragment fragment;

    public TeamRefreshListener(ReservatingVoiceTeamFragment fragment) {
        this.fragment = fragment;
    }

    public void onRefresh() {
        ReservatingVoiceTeamFragment.requestTeams(fragment, 0, ReservatingVoiceTeamFragment.getTeamCallback(fragment));
    }
}
