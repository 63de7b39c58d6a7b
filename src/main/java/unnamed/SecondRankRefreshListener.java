/*
 * Pull-to-refresh for the second board: the top user id is refreshed and read, board 2 is
 * requested for that user, and the reply fills both the podium and the list adapter. The list's
 * refresh indicator is ended whether the request succeeds or fails.
 */
package unnamed;

import com.valnetec.coco.ui.PullToRefreshListView;
import java.util.ArrayList;
import java.util.List;
import com.valnetec.coco.voice.fragment.ZhuboRankFragment;

/** Pull to refresh on board 2 of the anchor on seat 0: podium and list from a new request. */
public class SecondRankRefreshListener implements PullToRefreshListView.OnRefreshListener {
    private ZhuboRankFragment fragment;

    public SecondRankRefreshListener(ZhuboRankFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        // Runs before the read on the next line, so the request uses the refreshed id.
        ZhuboRankFragment.refreshTopUserId(fragment);
        int anchor = ZhuboRankFragment.getTopUserId(fragment);
        ServiceLocator.get(RankEventService.class).requestAnchorRank(anchor, 2, new DataCallback<List<RankEntry>>(fragment) {
            protected void onSuccess(List<RankEntry> data) {
                // A copy of the reply; the podium and the adapter both get this same copy.
                List<RankEntry> rest = new ArrayList<RankEntry>(data);
                ZhuboRankFragment.showSecondRank(fragment, rest);
                ZhuboRankFragment.getSecondAdapter(fragment).setData(rest);
                ZhuboRankFragment.getSecondList(fragment).onRefreshComplete();
            }

            // On failure the list keeps its old rows and only stops refreshing.
            protected void onFailure(Throwable error) {
                ZhuboRankFragment.getSecondList(fragment).onRefreshComplete();
            }
        });
    }
}
