package unnamed;

import com.valnetec.coco.ui.PullToRefreshListView;
import java.util.ArrayList;
import java.util.List;
import com.valnetec.coco.voice.fragment.RoomRankFragment;

/** Pull to refresh on room board 2: podium and list from a new request. */
public class SecondListRefreshListener implements PullToRefreshListView.OnRefreshListener {
    private RoomRankFragment fragment;

    public SecondListRefreshListener(RoomRankFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        ServiceLocator.get(RankEventService.class).requestRank(2, new DataCallback<List<RankEntry>>(fragment) {
            protected void onSuccess(List<RankEntry> data) {
                List<RankEntry> rest = new ArrayList<RankEntry>(data);
                RoomRankFragment.pushSecondPageRanks(fragment, rest);
                RoomRankFragment.getSecondAdapter(fragment).setData(rest);
                RoomRankFragment.getSecondList(fragment).onRefreshComplete();
            }

            protected void onFailure(Throwable error) {
                RoomRankFragment.getSecondList(fragment).onRefreshComplete();
            }
        });
    }
}
