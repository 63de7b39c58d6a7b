/*
 * Receives the room's two boards at index 0 and 1. It scans the first board for the signed-in
 * user's place and shows it. It then gives a fresh copy of each board to the fragment's page store
 * and to its adapter.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import com.valnetec.coco.voice.fragment.RoomRankFragment;

/** The room's two boards: podiums, the rest in the lists, and the user's own place. */
public class RankEventListener extends DataCallback<List<List<RankEntry>>> {
    private RoomRankFragment fragment;

    public RankEventListener(Object owner, RoomRankFragment fragment) {
        super(owner);
        this.fragment = fragment;
    }

    @Override
    protected void onSuccess(List<List<RankEntry>> boards) {
        int me = ServiceLocator.get(UserSession.class).getUid();
        // The loop does not break, so if the uid appears twice the last match wins. A value left
        // at 0 shows the unranked text. Example: uids 7 and 9 at ranks 1 and 2 with me = 9 give
        // "我的排名：2".
        int myRank = 0;
        for (RankEntry entry : boards.get(0)) {
            if (entry.getUid() == me) {
                myRank = entry.getRank();
            }
        }
        RoomRankFragment.getMyRankText(fragment).setText(myRank > 0 ? "我的排名：" + myRank : "我未上榜");
        // The adapter gets a new list rather than the list the service delivered.
        List<RankEntry> first = new ArrayList<RankEntry>(boards.get(0));
        RoomRankFragment.pushFirstPageRanks(fragment, first);
        RoomRankFragment.getFirstAdapter(fragment).setData(first);
        List<RankEntry> second = new ArrayList<RankEntry>(boards.get(1));
        RoomRankFragment.pushSecondPageRanks(fragment, second);
        RoomRankFragment.getSecondAdapter(fragment).setData(second);
    }
}
