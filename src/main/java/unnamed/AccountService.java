/*
 * Reads the signed-in user's coin and rose counters from StubServer by uid. uid() dereferences the
 * current user without a check, so callers should ask isLoggedIn first.
 */
package unnamed;

import stub.StubServer;

/** The signed-in account's counters. */
public class AccountService {
    public boolean isLoggedIn() {
        return ServiceLocator.get(UserSession.class).getCurrentUser() != null;
    }

    private int uid() {
        return ServiceLocator.get(UserSession.class).getCurrentUser().getUid();
    }

    public int getCoinCount() {
        return StubServer.get().getCounter(uid(), "coin");
    }

    public int getRoseCount() {
        return StubServer.get().getCounter(uid(), "rose");
    }
}
