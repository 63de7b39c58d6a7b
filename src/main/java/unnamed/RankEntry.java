/*
 * Holds one user's row on a rank board: uid, nickname, score, place, a separate myRank value and
 * an avatar URL. It has only plain getters and setters, with no checks.
 */
package unnamed;

public class RankEntry {

    private int uid;
    private String nickname;
    private int score;
    private int rank;
    private int myRank;
    // One stored avatar, read as getAvatarUrl/getHeadUrl/getAvatar.
    private String avatarUrl;

    /**
     * A new entry has every number at 0 and every string null. RankEventListener reads a rank of 0
     * as "not on the board".
     */
    public RankEntry() {
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public int getMyRank() {
        return myRank;
    }

    public void setMyRank(int myRank) {
        this.myRank = myRank;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    /**
     * All three avatar accessor pairs share the avatarUrl field. A value set through any setter is
     * what every getter returns.
     */
    public String getHeadUrl() {
        return avatarUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.avatarUrl = headUrl;
    }

    public String getAvatar() {
        return avatarUrl;
    }

    public void setAvatar(String avatar) {
        this.avatarUrl = avatar;
    }
}
