package unnamed;

import java.util.List;

import stub.RankStore;
import stub.StubServer;

/** The global ranks: rich rank and intimacy rank, by period (day, week, all time). */
public class GlobalRankService {
    public static final int PERIOD_DAY = RankStore.PERIOD_DAY;
    public static final int PERIOD_WEEK = RankStore.PERIOD_WEEK;
    public static final int PERIOD_ALL = RankStore.PERIOD_ALL;

    private static RankStore store() {
        return StubServer.get().store(RankStore.class);
    }

    /** The top senders of gifts; each entry carries the signed-in user's own place (0 = past 100). */
    public void requestRichRank(int period, DataCallback<List<RankEntry>> callback) {
        int self = ServiceLocator.get(UserSession.class).getCurrentUser().getUid();
        callback.deliver(store().getRichRank(period, self), null);
    }

    /** The top pairs by the gifts between them. */
    public void requestIntimacyRank(int period, DataCallback<List<IntimacyEntry>> callback) {
        callback.deliver(store().getIntimacyRank(period), null);
    }
}
