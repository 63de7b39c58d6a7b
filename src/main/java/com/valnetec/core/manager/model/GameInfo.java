/*
 * Holds a game's id, name, logo and download URLs, an Android id string, an alpha string and a
 * description. It parcels them as one int followed by seven strings. Two instances count as the
 * same game whenever their ids match.
 */
package com.valnetec.core.manager.model;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.GameInfoCreator;

public class GameInfo implements Parcelable {

    /**
     * Unpacking is left to GameInfoCreator, which must read the fields in the order writeToParcel
     * writes them.
     */
    public static final Parcelable.Creator<GameInfo> CREATOR = new GameInfoCreator();

    private int mID;
    private String mName;
    private String mLogoURL;
    private String mANDROIDID;
    private String mAlpha;
    private String mDownLoadUrl;
    private String mOfficeDownLoadUrl;
    private String mGameDescription;

    public GameInfo() {
    }

    public int getmID() {
        return mID;
    }

    public void setmID(int mID) {
        this.mID = mID;
    }

    public String getmName() {
        return mName;
    }

    public void setmName(String mName) {
        this.mName = mName;
    }

    public String getmLogoURL() {
        return mLogoURL;
    }

    public void setmLogoURL(String mLogoURL) {
        this.mLogoURL = mLogoURL;
    }

    public String getmANDROIDID() {
        return mANDROIDID;
    }

    public void setmANDROIDID(String mANDROIDID) {
        this.mANDROIDID = mANDROIDID;
    }

    public String getmAlpha() {
        return mAlpha;
    }

    public void setmAlpha(String mAlpha) {
        this.mAlpha = mAlpha;
    }

    public String getmDownLoadUrl() {
        return mDownLoadUrl;
    }

    public void setmDownLoadUrl(String mDownLoadUrl) {
        this.mDownLoadUrl = mDownLoadUrl;
    }

    public String getmOfficeDownLoadUrl() {
        return mOfficeDownLoadUrl;
    }

    public void setmOfficeDownLoadUrl(String mOfficeDownLoadUrl) {
        this.mOfficeDownLoadUrl = mOfficeDownLoadUrl;
    }

    public String getmGameDescription() {
        return mGameDescription;
    }

    public void setmGameDescription(String mGameDescription) {
        this.mGameDescription = mGameDescription;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mID);
        dest.writeString(mName);
        dest.writeString(mLogoURL);
        dest.writeString(mANDROIDID);
        dest.writeString(mAlpha);
        dest.writeString(mDownLoadUrl);
        dest.writeString(mOfficeDownLoadUrl);
        dest.writeString(mGameDescription);
    }

    /**
     * Fills this instance in place, in the same order as writeToParcel. Call it on a parcel
     * positioned where such a write began.
     */
    public void readFromParcel(Parcel in) {
        mID = in.readInt();
        mName = in.readString();
        mLogoURL = in.readString();
        mANDROIDID = in.readString();
        mAlpha = in.readString();
        mDownLoadUrl = in.readString();
        mOfficeDownLoadUrl = in.readString();
        mGameDescription = in.readString();
    }

    @Override
    public boolean equals(Object o) {
        // Only mID is compared, so two objects with id 42 but different names are equal.
        return o instanceof GameInfo && ((GameInfo) o).mID == mID;
    }

    @Override
    public int hashCode() {
        // Returning mID keeps hashCode consistent with equals. Adding a second GameInfo with id 42
        // to a HashSet leaves the first one in place.
        return mID;
    }
}
