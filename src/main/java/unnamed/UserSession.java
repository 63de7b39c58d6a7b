package unnamed;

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
}
