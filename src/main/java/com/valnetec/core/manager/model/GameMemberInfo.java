/*
 * Plain holder for a game member's uid, nickname, avatar URL and online value, plus a flag marking
 * the current user's own entry. It has no parceling or equality of its own.
 */
package com.valnetec.core.manager.model;

public class GameMemberInfo {

    private String headImgUrl;
    /**
     * Stored as an int, not a boolean, and this class puts no range on it.
     */
    private int mOnLine;
    private boolean myself;

    public GameMemberInfo() {
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    public int getmOnLine() {
        return mOnLine;
    }

    public void setmOnLine(int mOnLine) {
        this.mOnLine = mOnLine;
    }

    public boolean isMyself() {
        return myself;
    }

    public void setMyself(boolean myself) {
        this.myself = myself;
    }

    private int uid;
    private String nickname;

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
}
