package stub;

import android.os.Parcel;
import android.os.Parcelable;

import com.valnetec.core.manager.model.MyFollowGameInfo;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import unnamed.UserInfo;

/**
 * STAND-IN for the app's server, which can't be had here: a plain in-memory store in the app's
 * process. It keeps what the app's requests put into it and answers queries from that; it
 * starts with one signed-in account and nothing else. Each area keeps its data in a store of
 * its own, created on first use by {@link #store}. Everything it hands out is a copy, as if it
 * had crossed the network.
 */
public class StubServer {
    public static final int MAX_LEVEL = 30;
    private static StubServer sInstance;

    private final Map<Class<?>, Object> stores = new HashMap<Class<?>, Object>();
    private final Map<Integer, UserInfo> users = new LinkedHashMap<Integer, UserInfo>();
    private final Map<Integer, Map<String, Integer>> counters = new HashMap<Integer, Map<String, Integer>>();
    private final Map<Integer, List<MyFollowGameInfo>> followedGames = new HashMap<Integer, List<MyFollowGameInfo>>();
    private final Map<Integer, List<int[]>> welfare = new HashMap<Integer, List<int[]>>();
    private int nextUid = 10001;
    private final int signedInUid;

    private StubServer() {
        signedInUid = addUser("玩家一号");
    }

    /** A fresh server, holding the one signed-in account. */
    public static synchronized void start() {
        sInstance = new StubServer();
    }

    public static StubServer get() {
        return sInstance;
    }

    /** The area store of the given type, created on first use. */
    @SuppressWarnings("unchecked")
    public synchronized <T> T store(Class<T> type) {
        Object store = stores.get(type);
        if (store == null) {
            try {
                store = type.newInstance();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            stores.put(type, store);
        }
        return (T) store;
    }

    /** A deep copy of value, as if it had been sent over the network. */
    @SuppressWarnings("unchecked")
    public static <T extends Serializable> T copy(T value) {
        if (value == null) {
            return null;
        }
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(value);
            out.close();
            return (T) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A copy of a Parcelable value, made through a Parcel. */
    public static <T extends Parcelable> T copy(T value, Parcelable.Creator<T> creator) {
        if (value == null) {
            return null;
        }
        Parcel parcel = Parcel.obtain();
        try {
            value.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            return creator.createFromParcel(parcel);
        } finally {
            parcel.recycle();
        }
    }

    // ---- accounts

    public int getSignedInUid() {
        return signedInUid;
    }

    /** Adds an account at level 1 and returns its uid. */
    public synchronized int addUser(String nickname) {
        UserInfo user = new UserInfo();
        user.setUid(nextUid++);
        user.setNickname(nickname);
        user.setLevel(1);
        user.setLevelUpExp(levelUpExp(1));
        users.put(user.getUid(), user);
        return user.getUid();
    }

    public synchronized UserInfo getUser(int uid) {
        return copy(users.get(uid));
    }

    public synchronized List<UserInfo> getUsers() {
        List<UserInfo> list = new ArrayList<UserInfo>();
        for (UserInfo user : users.values()) {
            list.add(copy(user));
        }
        return list;
    }

    /** Stores the given account as it is (the caller checks what may change). */
    public synchronized void putUser(UserInfo user) {
        users.put(user.getUid(), copy(user));
    }

    /** Exp needed from level to the next; 0 at the top level. */
    public static int levelUpExp(int level) {
        return level >= MAX_LEVEL ? 0 : level * 100;
    }

    /** Adds exp, moving up levels while it reaches each level's need; returns the new level. */
    public synchronized int addExp(int uid, int exp) {
        UserInfo user = users.get(uid);
        int total = user.getExp() + exp;
        int level = user.getLevel();
        while (levelUpExp(level) > 0 && total >= levelUpExp(level)) {
            total -= levelUpExp(level);
            level++;
        }
        user.setLevel(level);
        user.setExp(total);
        user.setLevelUpExp(levelUpExp(level));
        return level;
    }

    // ---- wallet counters: "coin", "gold", "rose" (diamonds are on the account)

    public synchronized int getCounter(int uid, String name) {
        Map<String, Integer> map = counters.get(uid);
        Integer value = map == null ? null : map.get(name);
        return value == null ? 0 : value;
    }

    public synchronized int addCounter(int uid, String name, int delta) {
        Map<String, Integer> map = counters.get(uid);
        if (map == null) {
            map = new HashMap<String, Integer>();
            counters.put(uid, map);
        }
        int value = getCounter(uid, name) + delta;
        if (value < 0) {
            throw new IllegalArgumentException("not enough " + name);
        }
        map.put(name, value);
        return value;
    }

    // ---- followed games

    public synchronized List<MyFollowGameInfo> getFollowedGames(int uid) {
        List<MyFollowGameInfo> list = new ArrayList<MyFollowGameInfo>();
        List<MyFollowGameInfo> stored = followedGames.get(uid);
        if (stored != null) {
            for (MyFollowGameInfo game : stored) {
                list.add(copy(game));
            }
        }
        return list;
    }

    public synchronized void setFollowedGames(int uid, List<MyFollowGameInfo> games) {
        List<MyFollowGameInfo> list = new ArrayList<MyFollowGameInfo>();
        for (MyFollowGameInfo game : games) {
            list.add(copy(game));
        }
        followedGames.put(uid, list);
    }

    // ---- welfare: each entry {id, level, roses} is a welfare the user has not claimed yet; a claim
    // gives the user its roses

    private int nextWelfareId = 1;

    /** Adds a welfare of that level giving roses; returns its id. */
    public synchronized int addWelfare(int uid, int level, int roses) {
        List<int[]> list = welfare.get(uid);
        if (list == null) {
            list = new ArrayList<int[]>();
            welfare.put(uid, list);
        }
        list.add(new int[] { nextWelfareId, level, roses });
        return nextWelfareId++;
    }

    /** The user's unclaimed welfare, as copies of {id, level, roses}. */
    public synchronized List<int[]> getWelfare(int uid) {
        List<int[]> list = new ArrayList<int[]>();
        if (welfare.containsKey(uid)) {
            for (int[] entry : welfare.get(uid)) {
                list.add(entry.clone());
            }
        }
        return list;
    }

    /** Claims the welfare: it leaves the list and its roses go to the user; returns the roses. */
    public synchronized int claimWelfare(int uid, int id) {
        List<int[]> list = welfare.containsKey(uid) ? welfare.get(uid) : new ArrayList<int[]>();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i)[0] == id) {
                addCounter(uid, "rose", list.get(i)[2]);
                return list.remove(i)[2];
            }
        }
        throw new IllegalStateException("福利已领取");
    }

    public synchronized int getUnclaimedWelfareCount(int uid) {
        return getWelfare(uid).size();
    }

    /** Unclaimed welfare of the given level or lower. */
    public synchronized int getUnclaimedWelfareCount(int uid, int level) {
        int n = 0;
        for (int[] entry : getWelfare(uid)) {
            if (entry[1] <= level) {
                n++;
            }
        }
        return n;
    }
}
