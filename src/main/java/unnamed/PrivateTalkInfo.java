package unnamed;

/** Whom a private talk is with. */
public class PrivateTalkInfo {
    public int uid;
    public String nickname;
    public String avatarUrl;
}
