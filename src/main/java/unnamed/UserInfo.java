/*
 * Holds one user's account data for the app. It is Serializable, so it can be passed between
 * screens whole. Several fields have two names: getUserId, getNickName, getHeadImgUrl and
 * getNextLevelExp, with their setters, read or write the same fields as getUid, getNickname,
 * getAvatarUrl and getLevelUpExp. Code may use either name for any of these.
 */
package unnamed;

import java.io.Serializable;

public class UserInfo implements Serializable {

    /**
     * uid, avatarUrl and nickname are public, so code can set them directly and skip the setters.
     */
    public int uid;
    public String avatarUrl;
    public String nickname;
    private int level;
    private int exp;
    /**
     * Exp needed to reach the next level, also reached as nextLevelExp.
     */
    private int levelUpExp;
    private int diamondCount;
    private int welfareLevel;
    private String city;
    private String province;
    private String selfDesc;
    private String title;
    private int clanId;
    private String clanName;

    public UserInfo() {
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public int getUserId() {
        return uid;
    }

    /**
     * This goes through setUid, so both names always hold one value.
     */
    public void setUserId(int userId) {
        setUid(userId);
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getNickName() {
        return nickname;
    }

    /**
     * This writes the same field as setNickname.
     */
    public void setNickName(String nickName) {
        this.nickname = nickName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getHeadImgUrl() {
        return avatarUrl;
    }

    /**
     * This writes the same field as setAvatarUrl.
     */
    public void setHeadImgUrl(String headImgUrl) {
        this.avatarUrl = headImgUrl;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getExp() {
        return exp;
    }

    public void setExp(int exp) {
        this.exp = exp;
    }

    public int getLevelUpExp() {
        return levelUpExp;
    }

    public void setLevelUpExp(int levelUpExp) {
        this.levelUpExp = levelUpExp;
    }

    public int getNextLevelExp() {
        return levelUpExp;
    }

    /**
     * This writes the same field as setLevelUpExp.
     */
    public void setNextLevelExp(int nextLevelExp) {
        this.levelUpExp = nextLevelExp;
    }

    public int getDiamondCount() {
        return diamondCount;
    }

    public void setDiamondCount(int diamondCount) {
        this.diamondCount = diamondCount;
    }

    public int getWelfareLevel() {
        return welfareLevel;
    }

    public void setWelfareLevel(int welfareLevel) {
        this.welfareLevel = welfareLevel;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getSelfDesc() {
        return selfDesc;
    }

    public void setSelfDesc(String selfDesc) {
        this.selfDesc = selfDesc;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getClanId() {
        return clanId;
    }

    public void setClanId(int clanId) {
        this.clanId = clanId;
    }

    public String getClanName() {
        return clanName;
    }

    public void setClanName(String clanName) {
        this.clanName = clanName;
    }
}
