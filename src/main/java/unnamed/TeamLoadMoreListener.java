package unnamed;

import com.valnetec.coco.ui.PullToRefreshListView;
import com.valnetec.coco.voice.fragment.ReservatingVoiceTeamFragment;

/** The next page of 20 after the plans shown (past a part page there is none). */
public class TeamLoadMoreListener implements PullToRefreshListView.OnLoadMoreListener {
    private final ReservatingVoiceTeamFragment fragment;

    public TeamLoadMoreListener(ReservatingVoiceTeamFragment fragment) {
        this.fragment = fragment;
    }

    public void onLoadMore() {
        ReservatingVoiceTeamFragment.requestTeams(fragment, (ReservatingVoiceTeamFragment.getAdapter(fragment).getCount() + 19) / 20,
                ReservatingVoiceTeamFragment.getLoadMoreCallback(fragment));
    }
}
