/*
 * Mutable holder for a cached team entry: id, title, game id, online count and seat count, read
 * and set through accessors with no checks. Unlike the other team models here, it has no Parcel
 * support.
 */
package com.valnetec.core.manager.model;

public class VoiceTeamCache {

    public VoiceTeamCache() {
    }

    private String voiceTeamId;
    private String title;
    /**
     * The int fields stay 0 until set, so a 0 cannot be told apart from a value that was never
     * filled in.
     */
    private int gameId;
    private int onlineNum;
    private int seatNum;

    public String getVoiceTeamId() {
        return voiceTeamId;
    }

    public void setVoiceTeamId(String voiceTeamId) {
        this.voiceTeamId = voiceTeamId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getGameId() {
        return gameId;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public int getOnlineNum() {
        return onlineNum;
    }

    public void setOnlineNum(int onlineNum) {
        this.onlineNum = onlineNum;
    }

    public int getSeatNum() {
        return seatNum;
    }

    public void setSeatNum(int seatNum) {
        this.seatNum = seatNum;
    }
}
