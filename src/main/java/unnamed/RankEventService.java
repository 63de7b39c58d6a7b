package unnamed;

import java.util.ArrayList;
import java.util.List;

import stub.RoomStore;
import stub.StubServer;

/** Rank boards: the current room's two boards and each anchor's two boards. */
public class RankEventService {
    private static RoomStore store() {
        return StubServer.get().store(RoomStore.class);
    }

    private static String room() {
        com.valnetec.core.manager.model.VoiceRoomInfo info = ServiceLocator.get(RoomSeatService.class).getRoomInfo();
        return info == null ? null : info.getRid();
    }

    /** Both boards of the current room. */
    public void requestRank(DataCallback<List<List<RankEntry>>> callback) {
        List<List<RankEntry>> both = new ArrayList<List<RankEntry>>();
        both.add(store().getRanks(room() + ":1"));
        both.add(store().getRanks(room() + ":2"));
        callback.deliver(both, null);
    }

    /** Board tab (1 or 2) of the current room. */
    public void requestRank(int tab, DataCallback<List<RankEntry>> callback) {
        callback.deliver(store().getRanks(room() + ":" + tab), null);
    }

    /** Board tab (1 or 2) of anchor anchorUid; none for no anchor (-1). */
    public void requestAnchorRank(int anchorUid, int tab, DataCallback<List<RankEntry>> callback) {
        callback.deliver(anchorUid > 0 ? store().getRanks("anchor:" + anchorUid + ":" + tab) : new ArrayList<RankEntry>(), null);
    }
}
