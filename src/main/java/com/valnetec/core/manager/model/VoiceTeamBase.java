/*
 * Holds a voice team's id and title and carries them through a Parcel. The Creator makes an empty
 * object and fills it with readFromParcel. That method has to read the two strings in the order
 * writeToParcel wrote them. VoiceTeamPlan extends both methods and calls super first, so these two
 * fields always lead the stream.
 */
package com.valnetec.core.manager.model;

import android.os.Parcel;
import android.os.Parcelable;

public class VoiceTeamBase implements Parcelable {

    public static final Parcelable.Creator<VoiceTeamBase> CREATOR = new Parcelable.Creator<VoiceTeamBase>() {
        @Override
        public VoiceTeamBase createFromParcel(Parcel in) {
            VoiceTeamBase team = new VoiceTeamBase();
            team.readFromParcel(in);
            return team;
        }

        @Override
        public VoiceTeamBase[] newArray(int size) {
            return new VoiceTeamBase[size];
        }
    };

    private String mVoiceTeamID;
    private String mTitleName;

    public VoiceTeamBase() {
    }

    public String getmVoiceTeamID() {
        return mVoiceTeamID;
    }

    public void setmVoiceTeamID(String mVoiceTeamID) {
        this.mVoiceTeamID = mVoiceTeamID;
    }

    public String getmTitleName() {
        return mTitleName;
    }

    public void setmTitleName(String mTitleName) {
        this.mTitleName = mTitleName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mVoiceTeamID);
        dest.writeString(mTitleName);
    }

    /**
     * Public so the Creator can fill a fresh object and subclasses can override it. Reordering
     * these reads without doing the same in writeToParcel shifts every field read after them,
     * including a subclass's.
     */
    public void readFromParcel(Parcel in) {
        mVoiceTeamID = in.readString();
        mTitleName = in.readString();
    }
}
