package unnamed;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stub.StubServer;

/** Welfare the signed-in user may claim. */
public class WelfareService {
    public static final String EVENT_ROSE_COUNT = "com.valnetec.core.manager.event.GiftEvent.TYPE_ON_MY_RECIEVE_ROSE_COUNT_UPDATE";
    private int unclaimedCount;

    private int uid() {
        return ServiceLocator.get(UserSession.class).getCurrentUser().getUid();
    }

    /** Asks the server how many welfare entries are unclaimed; keeps and hands on the count. */
    public void requestWelfareCount(DataCallback<Integer> callback) {
        unclaimedCount = StubServer.get().getUnclaimedWelfareCount(uid());
        callback.deliver(unclaimedCount, null);
    }

    public int getUnclaimedCount() {
        return unclaimedCount;
    }

    /** Asks for the unclaimed welfare up to welfareLevel. */
    public void requestWelfare(int welfareLevel, DataCallback<Integer> callback) {
        callback.deliver(StubServer.get().getUnclaimedWelfareCount(uid(), welfareLevel), null);
    }

    /** Asks the server for the unclaimed welfare, each {id, level, roses}. */
    public void requestWelfareList(DataCallback<List<int[]>> callback) {
        callback.deliver(StubServer.get().getWelfare(uid()), null);
    }

    /**
     * Claims the welfare of that id; the callback gets its roses, or the server's refusal. The
     * roses arrive as the server's push tells: the rose count event, with {"count": the new count}.
     */
    public void claimWelfare(int id, DataCallback<Integer> callback) {
        int roses;
        try {
            roses = StubServer.get().claimWelfare(uid(), id);
        } catch (IllegalStateException e) {
            callback.deliver(null, e);
            return;
        }
        unclaimedCount = StubServer.get().getUnclaimedWelfareCount(uid());
        Map<String, Object> count = new HashMap<String, Object>();
        count.put("count", StubServer.get().getCounter(uid(), "rose"));
        EventCenter.getInstance().post(EVENT_ROSE_COUNT, new ResultData<Map>(0, count));
        callback.deliver(roses, null);
    }
}
