/*
 * Holds one voice room member's uid, nickname and avatar URL, and parcels them as an int followed
 * by two strings.
 */
package com.valnetec.core.manager.model;

import android.os.Parcel;
import android.os.Parcelable;

public class VoiceRoomMember implements Parcelable {

    public static final Parcelable.Creator<VoiceRoomMember> CREATOR = new Parcelable.Creator<VoiceRoomMember>() {
        @Override
        public VoiceRoomMember createFromParcel(Parcel in) {
            VoiceRoomMember member = new VoiceRoomMember();
            // The read order uid, nickName, headimgurl must match writeToParcel. If either side
            // changed alone, the two strings would swap without any error.
            member.uid = in.readInt();
            member.nickName = in.readString();
            member.headimgurl = in.readString();
            return member;
        }

        @Override
        public VoiceRoomMember[] newArray(int size) {
            return new VoiceRoomMember[size];
        }
    };

    private int uid;
    private String nickName;
    private String headimgurl;

    /**
     * The no-arg constructor leaves uid at 0 and both strings null, and CREATOR fills them in
     * afterwards.
     */
    public VoiceRoomMember() {
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(uid);
        dest.writeString(nickName);
        dest.writeString(headimgurl);
    }
}
