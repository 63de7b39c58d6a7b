/*
 * Carries a clan's id, verify mode, member status, owner and name, and moves them through a
 * Parcel. The read in CREATOR and the write in writeToParcel use one fixed order: four ints, then
 * the name. A new field must go in the same place in both, or the later fields are read out of
 * step.
 */
package com.valnetec.core.manager.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ClanInfo implements Parcelable {

    public static final Parcelable.Creator<ClanInfo> CREATOR = new Parcelable.Creator<ClanInfo>() {
        @Override
        public ClanInfo createFromParcel(Parcel in) {
            ClanInfo info = new ClanInfo();
            // Reads in exactly the order writeToParcel writes. Swapping two readInt calls would
            // quietly swap those two values.
            info.clanUid = in.readInt();
            info.verifyMode = in.readInt();
            info.memStatus = in.readInt();
            info.owner = in.readInt();
            info.name = in.readString();
            return info;
        }

        @Override
        public ClanInfo[] newArray(int size) {
            return new ClanInfo[size];
        }
    };

    private int clanUid;
    private int verifyMode;
    private int memStatus;
    private int owner;

    public ClanInfo() {
    }

    public int getClanUid() {
        return clanUid;
    }

    public void setClanUid(int clanUid) {
        this.clanUid = clanUid;
    }

    public int getVerifyMode() {
        return verifyMode;
    }

    public void setVerifyMode(int verifyMode) {
        this.verifyMode = verifyMode;
    }

    public int getMemStatus() {
        return memStatus;
    }

    public void setMemStatus(int memStatus) {
        this.memStatus = memStatus;
    }

    public int getOwner() {
        return owner;
    }

    public void setOwner(int owner) {
        this.owner = owner;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(clanUid);
        dest.writeInt(verifyMode);
        dest.writeInt(memStatus);
        dest.writeInt(owner);
        dest.writeString(name);
    }

    /**
     * Declared after the parcel methods, but still written last, after owner.
     */
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
