/*
 * Pull to refresh handler with two modes set by its constructor: a rich rank fragment reloads its
 * tab 0 through RichRankLoader, and otherwise board 1 is requested for the room rank fragment.
 */
package unnamed;

import com.valnetec.coco.rank.fragment.RichRankFragment;
import com.valnetec.coco.ui.PullToRefreshListView;
import com.valnetec.coco.voice.fragment.RoomRankFragment;

import java.util.ArrayList;
import java.util.List;

/** Refreshes tab 0 of the rich rank, or board 1 of the room rank (podium and list from a new request). */
public class FirstListRefreshListener implements PullToRefreshListView.OnRefreshListener {
    private RichRankFragment fragment;
    private RoomRankFragment roomRank;

    public FirstListRefreshListener(RichRankFragment fragment) {
        this.fragment = fragment;
    }

    public FirstListRefreshListener(RoomRankFragment fragment) {
        this.roomRank = fragment;
    }

    @Override
    public void onRefresh() {
        // Each constructor sets only one field, so a non-null rich rank fragment selects that
        // mode.
        if (fragment != null) {
            RichRankLoader.load(fragment, 0);
            return;
        }
        ServiceLocator.get(RankEventService.class).requestRank(1, new DataCallback<List<RankEntry>>(roomRank) {
            protected void onSuccess(List<RankEntry> data) {
                // The same copied list goes to pushFirstPageRanks and then to the adapter, so any
                // change the first call makes is seen by the second.
                List<RankEntry> rest = new ArrayList<RankEntry>(data);
                RoomRankFragment.pushFirstPageRanks(roomRank, rest);
                RoomRankFragment.getFirstAdapter(roomRank).setData(rest);
                RoomRankFragment.getFirstList(roomRank).onRefreshComplete();
            }

            protected void onFailure(Throwable error) {
                // A failure still ends the refresh state, but the rows already shown stay.
                RoomRankFragment.getFirstList(roomRank).onRefreshComplete();
            }
        });
    }
}
