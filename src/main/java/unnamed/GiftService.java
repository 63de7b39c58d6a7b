package unnamed;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stub.GiftStore;
import stub.StubServer;

/** Gifts and the gold they are bought with. */
public class GiftService {
    public long getGoldCount() {
        return StubServer.get().getCounter(ServiceLocator.get(UserSession.class).getCurrentUser().getUid(), "gold");
    }

    /**
     * Asks for the signed-in user's received gifts of the type, pageSize from offset on; callback gets
     * {"list": the records, "hasMore": whether a full page came}. params are passed on as the server
     * takes them (none are needed here).
     */
    public void requestGiftList(int pageSize, int offset, String type, Map params, DataCallback<Map> callback) {
        int uid = ServiceLocator.get(UserSession.class).getCurrentUser().getUid();
        List<Map<String, Object>> list = StubServer.get().store(GiftStore.class).getReceivedGifts(uid, type, offset, pageSize);
        Map<String, Object> result = new HashMap<String, Object>();
        result.put("list", list);
        result.put("hasMore", list.size() == pageSize);
        callback.deliver(result, null);
    }
}
