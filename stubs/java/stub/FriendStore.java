package stub;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** The stand-in server's friendships and friend requests (part of the server stand-in). */
public class FriendStore {
    private final Set<String> friends = new HashSet<String>();
    private final List<int[]> requests = new ArrayList<int[]>();

    private static String key(int uid1, int uid2) {
        return Math.min(uid1, uid2) + "-" + Math.max(uid1, uid2);
    }

    public synchronized void addFriends(int uid1, int uid2) {
        friends.add(key(uid1, uid2));
    }

    public synchronized boolean areFriends(int uid1, int uid2) {
        return friends.contains(key(uid1, uid2));
    }

    /** A request from fromUid to toUid, from source (5 = voice room). */
    public synchronized void addRequest(int fromUid, int toUid, int source) {
        requests.add(new int[]{fromUid, toUid, source});
    }

    public synchronized boolean hasRequest(int fromUid, int toUid) {
        for (int[] request : requests) {
            if (request[0] == fromUid && request[1] == toUid) {
                return true;
            }
        }
        return false;
    }
}
