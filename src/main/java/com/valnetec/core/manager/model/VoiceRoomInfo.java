/*
 * Plain holder for a voice room's owner uid, two room identifiers, title, several int settings and
 * member count. It has no parceling, serialization or equality of its own.
 */
package com.valnetec.core.manager.model;

public class VoiceRoomInfo {

    private int uid;
    /**
     * rid is a String and roomId is an int. They are set independently, and nothing here keeps
     * them in agreement.
     */
    private String rid;
    private String title;
    /**
     * hostSpeakOnly, seatMode and visible are ints, not booleans, and this class never checks
     * their values.
     */
    private int hostSpeakOnly;
    private int kind;
    private int seatMode;
    private int visible;
    private int memberNum;
    private int roomId;

    public VoiceRoomInfo() {
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getHostSpeakOnly() {
        return hostSpeakOnly;
    }

    public void setHostSpeakOnly(int hostSpeakOnly) {
        this.hostSpeakOnly = hostSpeakOnly;
    }

    public int getKind() {
        return kind;
    }

    public void setKind(int kind) {
        this.kind = kind;
    }

    public int getSeatMode() {
        return seatMode;
    }

    public void setSeatMode(int seatMode) {
        this.seatMode = seatMode;
    }

    public int getVisible() {
        return visible;
    }

    public void setVisible(int visible) {
        this.visible = visible;
    }

    public int getMemberNum() {
        return memberNum;
    }

    public void setMemberNum(int memberNum) {
        this.memberNum = memberNum;
    }

    public int getRoomId() {
        return roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }
}
