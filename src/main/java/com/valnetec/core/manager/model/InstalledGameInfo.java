/*
 * Holds the id, name, logo URL and an int flag for an installed game, and it can be passed as a
 * Parcelable or through Java serialization. Equality and hashing use only the id and name, so it
 * can serve as a key in hash collections.
 */
package com.valnetec.core.manager.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

import unnamed.InstalledGameInfoCreator;

public class InstalledGameInfo implements Parcelable,Serializable {
    public static final Parcelable.Creator<InstalledGameInfo> CREATOR = new InstalledGameInfoCreator();
    private int mGameID;
    private String mGameName;
    private String mGameLogoURL;
    private int mDisableVovoiceBall;

    public int getmGameID() {
        return mGameID;
    }

    public void setmGameID(int mGameID) {
        this.mGameID = mGameID;
    }

    public String getmGameName() {
        return mGameName;
    }

    public void setmGameName(String mGameName) {
        this.mGameName = mGameName;
    }

    public String getmGameLogoURL() {
        return mGameLogoURL;
    }

    public void setmGameLogoURL(String mGameLogoURL) {
        this.mGameLogoURL = mGameLogoURL;
    }

    public int getmDisableVovoiceBall() {
        return mDisableVovoiceBall;
    }

    public void setmDisableVovoiceBall(int mDisableVovoiceBall) {
        this.mDisableVovoiceBall = mDisableVovoiceBall;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // Written as int, string, string, int; CREATOR has to read them back in this same order,
        // or values shift into the wrong fields.
        dest.writeInt(mGameID);
        dest.writeString(mGameName);
        dest.writeString(mGameLogoURL);
        dest.writeInt(mDisableVovoiceBall);
    }

    @Override
    public String toString() {
        return "InstalledGameInfo{" +
                ",mGameID=" + mGameID +
                ",mGameName=" + mGameName +
                ",mGameLogoURL=" + mGameLogoURL +
                ",mDisableVovoiceBall=" + mDisableVovoiceBall +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        // Two entries are equal when both game id and game name match. The logo URL and the ball
        // flag are ignored. Anything that is not an entry is unequal; unset names are equal.
        if (!(o instanceof InstalledGameInfo)) {
            return false;
        }
        InstalledGameInfo info = (InstalledGameInfo)o;
        if(this.mGameID == info.getmGameID() && (this.mGameName == null ? info.getmGameName() == null : this.mGameName.equals(info.getmGameName()))){
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        return this.mGameID;
    }
}
