package unnamed;

import java.util.List;

import stub.StubServer;

/** Welfare the signed-in user may claim. */
public class WelfareService {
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

    /** Claims the welfare of that id; the callback gets its roses, or the server's refusal. */
    public void claimWelfare(int id, DataCallback<Integer> callback) {
        int roses;
        try {
            roses = StubServer.get().claimWelfare(uid(), id);
        } catch (IllegalStateException e) {
            callback.deliver(null, e);
            return;
        }
        unclaimedCount = StubServer.get().getUnclaimedWelfareCount(uid());
        callback.deliver(roses, null);
    }
}
