package unnamed;

import stub.StubServer;

/** The user's balances: diamonds (bought through billing) and coins. */
public class WalletService {
    public int getDiamondCount() {
        UserInfo user = StubServer.get().getUser(ServiceLocator.get(UserSession.class).getUid());
        return user == null ? 0 : user.getDiamondCount();
    }

    public int getCoinCount() {
        return StubServer.get().getCounter(ServiceLocator.get(UserSession.class).getUid(), "coin");
    }
}
