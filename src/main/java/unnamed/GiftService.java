package unnamed;

import stub.StubServer;

/** Gifts and the gold they are bought with. */
public class GiftService {
    public long getGoldCount() {
        return StubServer.get().getCounter(ServiceLocator.get(UserSession.class).getCurrentUser().getUid(), "gold");
    }
}
