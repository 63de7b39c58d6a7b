package unnamed;

import java.io.Serializable;

// Serializable because PositionOcuppiedFragment puts it in a Bundle.
public class SeatInfo implements Serializable {

    // Callers read both spellings of each pair (uid/h, state/d, nickname/g, avatarUrl/f, speaking/isSpeaking); the setters keep them equal.
    public int uid;
    public int h;
    public int state;
    public int d;
    public String nickname;
    public String g;
    public String avatarUrl;
    public String f;
    public boolean speaking;
    public boolean isSpeaking;
    public boolean muted;
    private int seatId;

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
        this.h = uid;
    }

    public void setState(int state) {
        this.state = state;
        this.d = state;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
        this.g = nickname;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
        this.f = avatarUrl;
    }

    public void setSpeaking(boolean speaking) {
        this.speaking = speaking;
        this.isSpeaking = speaking;
    }
}
