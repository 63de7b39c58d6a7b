package stub;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/** The stand-in server's friend lists and the remark each user gave each friend (part of the server stand-in). */
public class FriendStore {
    private final Map<Integer, Map<Integer, String>> friends = new HashMap<Integer, Map<Integer, String>>();

    /** Makes friendUid a friend of uid, with no remark. */
    public synchronized void addFriend(int uid, int friendUid) {
        Map<Integer, String> map = friends.get(uid);
        if (map == null) {
            map = new LinkedHashMap<Integer, String>();
            friends.put(uid, map);
        }
        if (!map.containsKey(friendUid)) {
            map.put(friendUid, null);
        }
    }

    public synchronized boolean isFriend(int uid, int friendUid) {
        Map<Integer, String> map = friends.get(uid);
        return map != null && map.containsKey(friendUid);
    }

    public synchronized String getRemark(int uid, int friendUid) {
        Map<Integer, String> map = friends.get(uid);
        return map == null ? null : map.get(friendUid);
    }

    /** Sets the remark of a friend; false when friendUid is not a friend of uid. */
    public synchronized boolean setRemark(int uid, int friendUid, String remark) {
        if (!isFriend(uid, friendUid)) {
            return false;
        }
        friends.get(uid).put(friendUid, remark);
        return true;
    }
}
