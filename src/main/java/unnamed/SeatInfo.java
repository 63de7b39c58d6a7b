/*
 * A plain seat record with public fields and setters. Only seatId is private, reached through its
 * getter and setter.
 */
package unnamed;

import java.io.Serializable;

// Serializable because PositionOcuppiedFragment puts it in a Bundle.
public class SeatInfo implements Serializable {

    // Callers read both spellings of speaking/isSpeaking; the setter keeps them equal.
    public int uid;
    public int state;
    public String nickname;
    public String avatarUrl;
    public boolean speaking;
    public boolean isSpeaking;
    public boolean muted;
    private int seatId;

    /**
     * The no-argument constructor leaves numbers at 0, booleans false and strings null.
     */
    public SeatInfo() {
    }

    public int getSeatId() {
        return seatId;
    }

    public void setSeatId(int seatId) {
        this.seatId = seatId;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    /**
     * Assigning either public flag directly bypasses this method, so the two flags can then
     * differ.
     */
    public void setSpeaking(boolean speaking) {
        this.speaking = speaking;
        this.isSpeaking = speaking;
    }
}
