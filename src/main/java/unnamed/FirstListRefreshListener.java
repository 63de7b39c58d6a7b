package unnamed;

import com.valnetec.coco.ui.PullToRefreshListView;
import java.util.ArrayList;
import java.util.List;
import com.valnetec.coco.voice.fragment.RoomRankFragment;

/** Pull to refresh on room board 1: podium and list from a new request. */
public class FirstListRefreshListener implements PullToRefreshListView.OnRefreshListener {
    private RoomRankFragment fragment;

    public FirstListRefreshListener(RoomRankFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        ServiceLocator.get(RankEventService.class).requestRank(1, new DataCallback<List<RankEntry>>(fragment) {
            protected void onSuccess(List<RankEntry> data) {
                List<RankEntry> rest = new ArrayList<RankEntry>(data);
                RoomRankFragment.pushFirstPageRanks(fragment, rest);
                RoomRankFragment.getFirstAdapter(fragment).setData(rest);
                RoomRankFragment.getFirstList(fragment).onRefreshComplete();
            }

            protected void onFailure(Throwable error) {
                RoomRankFragment.getFirstList(fragment).onRefreshComplete();
            }
        });
    }
}
