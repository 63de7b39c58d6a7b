package unnamed;

/** Payload of the account-info-updated event: the refreshed account. */
public class AccountInfo {
    private UserInfo userInfo;

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }
}
