/*
 * Extends VoiceTeamBase with a game id, online and seat counts, and the leader's id and image URL.
 * Parceling builds on the base class. writeToParcel writes the base fields first and then these
 * five. readFromParcel reads the base fields first and then these five in the same order, so the
 * two overrides must stay in step.
 */
package com.valnetec.core.manager.model;

import android.os.Parcel;
import android.os.Parcelable;

public class VoiceTeam extends VoiceTeamBase {

    public static final Parcelable.Creator<VoiceTeam> CREATOR = new Parcelable.Creator<VoiceTeam>() {
        @Override
        public VoiceTeam createFromParcel(Parcel in) {
            VoiceTeam team = new VoiceTeam();
            // Hands off to readFromParcel, so the base fields are read before this class's own.
            team.readFromParcel(in);
            return team;
        }

        @Override
        public VoiceTeam[] newArray(int size) {
            return new VoiceTeam[size];
        }
    };

    private int mGameID;
    private int mOnlineNum;
    private int mSeatNum;
    private int mTeamLeaderId;
    private String mTeamLeaderImgURL;

    public VoiceTeam() {
    }

    public int getmGameID() {
        return mGameID;
    }

    public void setmGameID(int mGameID) {
        this.mGameID = mGameID;
    }

    public int getmOnlineNum() {
        return mOnlineNum;
    }

    public void setmOnlineNum(int mOnlineNum) {
        this.mOnlineNum = mOnlineNum;
    }

    public int getmSeatNum() {
        return mSeatNum;
    }

    public void setmSeatNum(int mSeatNum) {
        this.mSeatNum = mSeatNum;
    }

    public int getmTeamLeaderId() {
        return mTeamLeaderId;
    }

    public void setmTeamLeaderId(int mTeamLeaderId) {
        this.mTeamLeaderId = mTeamLeaderId;
    }

    public String getmTeamLeaderImgURL() {
        return mTeamLeaderImgURL;
    }

    public void setmTeamLeaderImgURL(String mTeamLeaderImgURL) {
        this.mTeamLeaderImgURL = mTeamLeaderImgURL;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base must be written first, because readFromParcel calls super first. Reversing
        // either side shifts every field.
        super.writeToParcel(dest, flags);
        dest.writeInt(mGameID);
        dest.writeInt(mOnlineNum);
        dest.writeInt(mSeatNum);
        dest.writeInt(mTeamLeaderId);
        dest.writeString(mTeamLeaderImgURL);
    }

    @Override
    public void readFromParcel(Parcel in) {
        super.readFromParcel(in);
        mGameID = in.readInt();
        mOnlineNum = in.readInt();
        mSeatNum = in.readInt();
        mTeamLeaderId = in.readInt();
        // Read last, to match the final writeString in writeToParcel.
        mTeamLeaderImgURL = in.readString();
    }
}
