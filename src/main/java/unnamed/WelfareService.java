package unnamed;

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
}
