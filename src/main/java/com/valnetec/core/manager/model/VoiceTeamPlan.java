/*
 * A planned voice team: the base id and title plus time, server, member counts, leader, game and
 * logo. It parcels by writing the base fields first through super and then its own, and
 * readFromParcel mirrors that order exactly. The nested leader ContactInfo travels as its own
 * Parcelable. Any field added must go in the same place in both methods, or every later value is
 * read from the wrong bytes.
 */
package com.valnetec.core.manager.model;

import android.os.Parcel;
import android.os.Parcelable;

public class VoiceTeamPlan extends VoiceTeamBase {

    /**
     * Needed in this class as well as the base. Without it, unparceling would use the base Creator
     * and yield a plain VoiceTeamBase without the plan fields.
     */
    public static final Parcelable.Creator<VoiceTeamPlan> CREATOR = new Parcelable.Creator<VoiceTeamPlan>() {
        @Override
        public VoiceTeamPlan createFromParcel(Parcel in) {
            VoiceTeamPlan plan = new VoiceTeamPlan();
            plan.readFromParcel(in);
            return plan;
        }

        @Override
        public VoiceTeamPlan[] newArray(int size) {
            return new VoiceTeamPlan[size];
        }
    };

    private long mPlanTime;
    private String mGameServer;
    private int mOnlineNum;
    private int mTotalNum;
    private int mTeamLeaderId;
    private ContactInfo mTeamLeaderInfo;
    private int mGameID;
    private String mGameLogoURL;

    public VoiceTeamPlan() {
    }

    public long getmPlanTime() {
        return mPlanTime;
    }

    public void setmPlanTime(long mPlanTime) {
        this.mPlanTime = mPlanTime;
    }

    public String getmGameServer() {
        return mGameServer;
    }

    public void setmGameServer(String mGameServer) {
        this.mGameServer = mGameServer;
    }

    public int getmOnlineNum() {
        return mOnlineNum;
    }

    public void setmOnlineNum(int mOnlineNum) {
        this.mOnlineNum = mOnlineNum;
    }

    public int getmTotalNum() {
        return mTotalNum;
    }

    public void setmTotalNum(int mTotalNum) {
        this.mTotalNum = mTotalNum;
    }

    public int getmTeamLeaderId() {
        return mTeamLeaderId;
    }

    public void setmTeamLeaderId(int mTeamLeaderId) {
        this.mTeamLeaderId = mTeamLeaderId;
    }

    public ContactInfo getmTeamLeaderInfo() {
        return mTeamLeaderInfo;
    }

    public void setmTeamLeaderInfo(ContactInfo mTeamLeaderInfo) {
        this.mTeamLeaderInfo = mTeamLeaderInfo;
    }

    public int getmGameID() {
        return mGameID;
    }

    public void setmGameID(int mGameID) {
        this.mGameID = mGameID;
    }

    public String getmGameLogoURL() {
        return mGameLogoURL;
    }

    public void setmGameLogoURL(String mGameLogoURL) {
        this.mGameLogoURL = mGameLogoURL;
    }

    /**
     * The order is id, title, time, server, online, total, leader id, leader info, game id, logo
     * URL; readFromParcel must consume the same sequence.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(mPlanTime);
        dest.writeString(mGameServer);
        dest.writeInt(mOnlineNum);
        dest.writeInt(mTotalNum);
        dest.writeInt(mTeamLeaderId);
        // writeParcelable records the object's class along with its data, so a null leader is
        // allowed and is read back as null.
        dest.writeParcelable(mTeamLeaderInfo, flags);
        dest.writeInt(mGameID);
        dest.writeString(mGameLogoURL);
    }

    @Override
    public void readFromParcel(Parcel in) {
        super.readFromParcel(in);
        mPlanTime = in.readLong();
        mGameServer = in.readString();
        mOnlineNum = in.readInt();
        mTotalNum = in.readInt();
        mTeamLeaderId = in.readInt();
        // Passing ContactInfo's class loader lets the Parcel resolve the leader's class and
        // Creator when reading it back.
        mTeamLeaderInfo = in.readParcelable(ContactInfo.class.getClassLoader());
        mGameID = in.readInt();
        mGameLogoURL = in.readString();
    }
}
