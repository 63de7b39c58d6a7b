package stub;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.IntimacyEntry;
import unnamed.RankEntry;
import unnamed.UserInfo;

/**
 * STAND-IN (part of the server stand-in): the global ranks. It keeps the gifts users sent each
 * other and ranks from them: the rich rank by the value a user sent, the intimacy rank by the
 * value sent between two users (both ways), over the last day, the last week or all time.
 * Each rank holds the top 100.
 */
public class RankStore {
    public static final int PERIOD_DAY = 0;
    public static final int PERIOD_WEEK = 1;
    public static final int PERIOD_ALL = 2;
    public static final int TOP = 100;
    private static final long DAY = 24L * 60 * 60 * 1000;

    private static class Gift {
        int from;
        int to;
        int value;
        long time;
    }

    private final List<Gift> gifts = new ArrayList<Gift>();

    /** Records a gift of the given value from one user to another at time (ms). */
    public synchronized void addGift(int fromUid, int toUid, int value, long time) {
        Gift gift = new Gift();
        gift.from = fromUid;
        gift.to = toUid;
        gift.value = value;
        gift.time = time;
        gifts.add(gift);
    }

    private static boolean inPeriod(Gift gift, int period, long now) {
        if (period == PERIOD_DAY) {
            return gift.time > now - DAY;
        }
        if (period == PERIOD_WEEK) {
            return gift.time > now - 7 * DAY;
        }
        return true;
    }

    /** Top senders of the period; each entry carries selfUid's place in myRank (0 past the top). */
    public synchronized List<RankEntry> getRichRank(int period, int selfUid) {
        long now = System.currentTimeMillis();
        final Map<Integer, Integer> sums = new HashMap<Integer, Integer>();
        for (Gift gift : gifts) {
            if (inPeriod(gift, period, now)) {
                Integer sum = sums.get(gift.from);
                sums.put(gift.from, (sum == null ? 0 : sum) + gift.value);
            }
        }
        List<Integer> uids = new ArrayList<Integer>(sums.keySet());
        Collections.sort(uids, new Comparator<Integer>() {
            public int compare(Integer a, Integer b) {
                int bySum = sums.get(b).compareTo(sums.get(a));
                return bySum != 0 ? bySum : a.compareTo(b);
            }
        });
        if (uids.size() > TOP) {
            uids = uids.subList(0, TOP);
        }
        int myRank = uids.indexOf(selfUid) + 1;
        List<RankEntry> list = new ArrayList<RankEntry>();
        for (int uid : uids) {
            UserInfo user = StubServer.get().getUser(uid);
            RankEntry entry = new RankEntry();
            entry.setUid(uid);
            entry.setNickname(user == null ? null : user.getNickname());
            entry.setAvatarUrl(user == null ? null : user.getAvatarUrl());
            entry.setScore(sums.get(uid));
            entry.setRank(list.size() + 1);
            entry.setMyRank(myRank);
            list.add(entry);
        }
        return list;
    }

    /** Top pairs of the period by the value sent between them, either way. */
    public synchronized List<IntimacyEntry> getIntimacyRank(int period) {
        long now = System.currentTimeMillis();
        final Map<String, Integer> sums = new HashMap<String, Integer>();
        for (Gift gift : gifts) {
            if (inPeriod(gift, period, now) && gift.from != gift.to) {
                String key = Math.min(gift.from, gift.to) + ":" + Math.max(gift.from, gift.to);
                Integer sum = sums.get(key);
                sums.put(key, (sum == null ? 0 : sum) + gift.value);
            }
        }
        List<String> pairs = new ArrayList<String>(sums.keySet());
        Collections.sort(pairs, new Comparator<String>() {
            public int compare(String a, String b) {
                int bySum = sums.get(b).compareTo(sums.get(a));
                return bySum != 0 ? bySum : a.compareTo(b);
            }
        });
        List<IntimacyEntry> list = new ArrayList<IntimacyEntry>();
        for (String pair : pairs) {
            if (list.size() == TOP) {
                break;
            }
            String[] uids = pair.split(":");
            IntimacyEntry entry = new IntimacyEntry();
            entry.setFirst(StubServer.get().getUser(Integer.parseInt(uids[0])));
            entry.setSecond(StubServer.get().getUser(Integer.parseInt(uids[1])));
            entry.setScore(sums.get(pair));
            entry.setRank(list.size() + 1);
            list.add(entry);
        }
        return list;
    }
}
