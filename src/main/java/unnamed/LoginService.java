package unnamed;

import stub.StubServer;

/** Login info of the signed-in account: how many games it follows. */
public class LoginService {
    public void requestLoginInfo(DataCallback<Integer> callback) {
        int uid = ServiceLocator.get(UserSession.class).getCurrentUser().getUid();
        callback.deliver(StubServer.get().getFollowedGames(uid).size(), null);
    }
}
