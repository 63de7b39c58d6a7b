package stub;

import com.valnetec.core.manager.model.RedPacket;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * STAND-IN for the server's red packets: each packet has a number of shares; every user may take
 * one while shares are left. A packet is handed out as its receiver sees it: STATE_OPENABLE,
 * STATE_TAKEN (no share left), STATE_MINE (this user has a share) or STATE_EXPIRED.
 */
public class RedPacketStore {
    public static final int STATE_OPENABLE = 3;
    public static final int STATE_TAKEN = 4;
    public static final int STATE_MINE = 5;
    public static final int STATE_EXPIRED = 6;

    private final Map<String, RedPacket> packets = new HashMap<String, RedPacket>();
    private final Map<String, Integer> shares = new HashMap<String, Integer>();
    private final Map<String, Set<Integer>> openers = new HashMap<String, Set<Integer>>();
    private int nextId = 1;

    /** Stores a copy of packet, openable, with the given number of shares; returns its id. */
    public synchronized String putPacket(RedPacket packet, int shareCount) {
        RedPacket stored = StubServer.copy(packet, RedPacket.CREATOR);
        stored.setId(String.valueOf(nextId++));
        stored.setState(STATE_OPENABLE);
        packets.put(stored.getId(), stored);
        shares.put(stored.getId(), shareCount);
        openers.put(stored.getId(), new HashSet<Integer>());
        return stored.getId();
    }

    public synchronized void expire(String id) {
        packets.get(id).setState(STATE_EXPIRED);
    }

    /** The packet as uid sees it. */
    public synchronized RedPacket getPacket(String id, int uid) {
        RedPacket packet = StubServer.copy(packets.get(id), RedPacket.CREATOR);
        if (openers.get(id).contains(uid)) {
            packet.setState(STATE_MINE);
        }
        return packet;
    }

    /** Gives uid a share when the packet is openable; returns the packet as uid then sees it. */
    public synchronized RedPacket open(String id, int uid) {
        RedPacket packet = packets.get(id);
        if (packet == null) {
            throw new IllegalArgumentException("no red packet " + id);
        }
        Set<Integer> taken = openers.get(id);
        if (packet.getState() == STATE_OPENABLE && taken.add(uid) && taken.size() >= shares.get(id)) {
            packet.setState(STATE_TAKEN);
        }
        return getPacket(id, uid);
    }
}
