/*
 * Holds a followed game's id, name and logo URL, together with the chosen server's id and name.
 * All five fields go through default Java serialization.
 */
package com.valnetec.core.manager.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class shape. Adding or
 * removing a field changes the value that deserialization checks.
 */
public class MyFollowGameInfo implements Serializable {

    private int mGameID;
    private String mGameName;
    private String mGameLogoURL;
    private int mServerID;
    private String mServerName;

    public MyFollowGameInfo() {
    }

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

    public int getmServerID() {
        return mServerID;
    }

    public void setmServerID(int mServerID) {
        this.mServerID = mServerID;
    }

    public String getmServerName() {
        return mServerName;
    }

    public void setmServerName(String mServerName) {
        this.mServerName = mServerName;
    }
}
