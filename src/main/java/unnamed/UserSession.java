package unnamed;

import stub.StubServer;

/** The signed-in account: the one source of the current user. */
public class UserSession {
    private UserInfo currentUser;

    public void signIn(UserInfo user) {
        currentUser = user;
    }

    public UserInfo getCurrentUser() {
        return currentUser;
    }

    public void setCurrentUser(UserInfo user) {
        currentUser = user;
    }

    /** The signed-in user's uid, 0 when no one is signed in. */
    public int getUid() {
        return currentUser == null ? 0 : currentUser.getUid();
    }

    /** Asks the server for the user's level and exp; the answer becomes the session's user. */
    public void refreshLevelInfo(DataCallback<UserInfo> callback) {
        currentUser = StubServer.get().getUser(currentUser.getUid());
        callback.deliver(currentUser, null);
    }
}
