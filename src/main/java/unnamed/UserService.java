package unnamed;

import stub.StubServer;

/** The signed-in user's account info: read, refreshed from the server, updated. */
public class UserService {
    public static final String EVENT_ACCOUNT_INFO_UPDATED = "com.valnetec.core.manager.event.AccountEvent.TYPE_ON_ACCOUNT_INFO_UPDATED";

    public UserInfo getUserInfo() {
        return ServiceLocator.get(UserSession.class).getCurrentUser();
    }

    private UserInfo fetch() {
        UserSession session = ServiceLocator.get(UserSession.class);
        UserInfo user = StubServer.get().getUser(session.getCurrentUser().getUid());
        session.setCurrentUser(user);
        return user;
    }

    /** Asks the server for the user's info; it becomes the session's user and is handed to callback. */
    public void requestUserInfo(int type, DataCallback<UserInfo> callback) {
        callback.deliver(fetch(), null);
    }

    /** Refreshes the account from the server and posts it as AccountInfo to the account listeners. */
    public void refreshAccountInfo() {
        UserInfo user = fetch();
        AccountInfo info = new AccountInfo();
        info.setUserInfo(user);
        EventCenter.getInstance().post(EVENT_ACCOUNT_INFO_UPDATED, info);
    }

    /**
     * Saves a new nickname and/or self description (null keeps the stored one) for user; on success
     * the saved account becomes the session's user. A nickname another account has is refused.
     * The stand-in makes no use of the flag.
     */
    public void updateUserInfo(UserInfo user, String nickName, String selfDesc, boolean flag, DataCallback<UserInfo> callback) {
        StubServer server = StubServer.get();
        if (nickName != null) {
            for (UserInfo other : server.getUsers()) {
                if (other.getUid() != user.getUid() && nickName.equals(other.getNickName())) {
                    callback.deliver(null, new IllegalArgumentException("nickname in use"));
                    return;
                }
            }
        }
        UserInfo stored = server.getUser(user.getUid());
        if (nickName != null) {
            stored.setNickName(nickName);
        }
        if (selfDesc != null) {
            stored.setSelfDesc(selfDesc);
        }
        server.putUser(stored);
        ServiceLocator.get(UserSession.class).setCurrentUser(server.getUser(user.getUid()));
        callback.deliver(stored, null);
    }
}
