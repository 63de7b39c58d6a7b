package stub;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The stand-in server's received gifts (part of the server stand-in): per receiver, newest first,
 * each a record {"type", "senderUid", "sender", "name", "count"} as the server sends it.
 */
public class GiftStore {
    private final Map<Integer, List<Map<String, Object>>> received = new HashMap<Integer, List<Map<String, Object>>>();

    /** Records that senderUid gave count of the named gift ("gift" type) to uid. */
    public synchronized void addReceivedGift(int uid, String type, int senderUid, String name, int count) {
        List<Map<String, Object>> list = received.get(uid);
        if (list == null) {
            list = new ArrayList<Map<String, Object>>();
            received.put(uid, list);
        }
        Map<String, Object> gift = new HashMap<String, Object>();
        gift.put("type", type);
        gift.put("senderUid", senderUid);
        gift.put("sender", StubServer.get().getUser(senderUid).getNickName());
        gift.put("name", name);
        gift.put("count", count);
        list.add(0, gift);
    }

    /** Up to limit records of the type from offset on, as copies. */
    public synchronized List<Map<String, Object>> getReceivedGifts(int uid, String type, int offset, int limit) {
        List<Map<String, Object>> page = new ArrayList<Map<String, Object>>();
        List<Map<String, Object>> list = received.get(uid);
        if (list == null) {
            return page;
        }
        int skipped = 0;
        for (Map<String, Object> gift : list) {
            if (!type.equals(gift.get("type"))) {
                continue;
            }
            if (skipped++ < offset) {
                continue;
            }
            if (page.size() == limit) {
                break;
            }
            page.add(new HashMap<String, Object>(gift));
        }
        return page;
    }
}
