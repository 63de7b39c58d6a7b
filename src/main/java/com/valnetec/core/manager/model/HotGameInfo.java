/*
 * Extends GameInfo with a display color, a banner, a planned team size and a voice team plan. The
 * parcel form adds only the people count, color and banner after the superclass fields, and
 * CREATOR rebuilds instances from a parcel.
 */
package com.valnetec.core.manager.model;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.HotGameInfoCreator;

public class HotGameInfo extends GameInfo {

    public String getmColor() {
        return mColor;
    }

    public void setmColor(String mColor) {
        this.mColor = mColor;
    }

    public String getmBanner() {
        return mBanner;
    }

    public void setmBanner(String mBanner) {
        this.mBanner = mBanner;
    }

    public void setVoiceTeamPlan(VoiceTeamPlan voiceTeamPlan) {
        this.voiceTeamPlan = voiceTeamPlan;
    }

    public VoiceTeamPlan getVoiceTeamPlan() {
        return voiceTeamPlan;
    }

    private String mColor;
    private String mBanner;
    private VoiceTeamPlan voiceTeamPlan;

    //Parcelable

    public static final Parcelable.Creator<HotGameInfo> CREATOR = new HotGameInfoCreator();

    /**
     * Parcel data has no field names, so any reader must take the superclass fields first, then
     * the int count, then the color and banner strings, in exactly this order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(mPlanTeamPeopleNum);
        dest.writeString(mColor);
        dest.writeString(mBanner);
    }

    public int getmPlanTeamPeopleNum() {
        return mPlanTeamPeopleNum;
    }

    public void setmPlanTeamPeopleNum(int mPlanTeamPeopleNum) {
        this.mPlanTeamPeopleNum = mPlanTeamPeopleNum;
    }

    private int mPlanTeamPeopleNum;


}
