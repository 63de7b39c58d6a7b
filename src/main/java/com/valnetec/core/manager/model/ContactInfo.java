/*
 * Holds one contact's uid, names, avatar URL, level, friend type and first location character. It
 * moves them through a Parcel in a single field order that CREATOR and writeToParcel share.
 */
package com.valnetec.core.manager.model;

import android.os.Parcel;
import android.os.Parcelable;

// Parcelable because VoiceTeamPlan parcels its team leader.
public class ContactInfo implements Parcelable {

    public static final Parcelable.Creator<ContactInfo> CREATOR = new Parcelable.Creator<ContactInfo>() {
        @Override
        public ContactInfo createFromParcel(Parcel in) {
            // The read order is uid, nickname, remark, showName, headImgUrl, level, friendType,
            // firstLocationChar, matching writeToParcel. A mismatch shifts every field after it.
            ContactInfo info = new ContactInfo();
            info.uid = in.readInt();
            // readString returns null where writeString was given null, so unset names come back
            // from the round trip as null.
            info.nickname = in.readString();
            info.remark = in.readString();
            info.showName = in.readString();
            info.headImgUrl = in.readString();
            info.level = in.readInt();
            info.friendType = in.readInt();
            info.firstLocationChar = in.readString();
            return info;
        }

        @Override
        public ContactInfo[] newArray(int size) {
            return new ContactInfo[size];
        }
    };

    private int uid;
    private String nickname;
    private String remark;
    /**
     * showName is a field of its own. Nothing here derives it from nickname or remark.
     */
    private String showName;
    private String headImgUrl;
    private int level;
    private int friendType;
    private String firstLocationChar;

    /**
     * Fields start at 0 and null. CREATOR uses this no-arg constructor and then assigns each field
     * directly.
     */
    public ContactInfo() {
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

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getShowName() {
        return showName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getFriendType() {
        return friendType;
    }

    public void setFriendType(int friendType) {
        this.friendType = friendType;
    }

    public String getFirstLocationChar() {
        return firstLocationChar;
    }

    public void setFirstLocationChar(String firstLocationChar) {
        this.firstLocationChar = firstLocationChar;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(uid);
        dest.writeString(nickname);
        dest.writeString(remark);
        dest.writeString(showName);
        dest.writeString(headImgUrl);
        dest.writeInt(level);
        dest.writeInt(friendType);
        // Written last. A field added after it here must also be read last in createFromParcel.
        dest.writeString(firstLocationChar);
    }
}
