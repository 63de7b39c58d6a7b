/*
 * Pull-to-refresh handler for one of two rank screens, chosen by whichever constructor ran. The
 * rich rank reloads tab 1 through RichRankLoader; the room rank requests board 2 and hands the
 * reply to the fragment.
 */
package unnamed;

import com.valnetec.coco.rank.fragment.RichRankFragment;
import com.valnetec.coco.ui.PullToRefreshListView;
import com.valnetec.coco.voice.fragment.RoomRankFragment;

import java.util.ArrayList;
import java.util.List;

/** Refreshes tab 1 of the rich rank, or board 2 of the room rank (podium and list from a new request). */
public class SecondListRefreshListener implements PullToRefreshListView.OnRefreshListener {
    private RichRankFragment fragment;
    private RoomRankFragment roomRank;

    public SecondListRefreshListener(RichRankFragment fragment) {
        this.fragment = fragment;
    }

    public SecondListRefreshListener(RoomRankFragment fragment) {
        this.roomRank = fragment;
    }

    @Override
    public void onRefresh() {
        if (fragment != null) {
            RichRankLoader.load(fragment, 1);
            return;
        }
        // The callback is owned by roomRank, which is passed as the DataCallback owner.
        ServiceLocator.get(RankEventService.class).requestRank(2, new DataCallback<List<RankEntry>>(roomRank) {
            protected void onSuccess(List<RankEntry> data) {
                // The data is copied once, and that same copy goes to both pushSecondPageRanks and
                // the adapter.
                List<RankEntry> rest = new ArrayList<RankEntry>(data);
                RoomRankFragment.pushSecondPageRanks(roomRank, rest);
                RoomRankFragment.getSecondAdapter(roomRank).setData(rest);
                // The refresh indicator is stopped here and on failure, so a failed request does
                // not leave the list refreshing.
                RoomRankFragment.getSecondList(roomRank).onRefreshComplete();
            }

            protected void onFailure(Throwable error) {
                RoomRankFragment.getSecondList(roomRank).onRefreshComplete();
            }
        });
    }
}
