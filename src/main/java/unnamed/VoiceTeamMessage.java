package unnamed;

import java.io.Serializable;

/** One message of a voice team's room chat: text, voice (file url + duration label) or image. */
public class VoiceTeamMessage implements Serializable {
    public static final int TYPE_TEXT = 1;
    public static final int TYPE_VOICE = 2;
    public static final int TYPE_IMAGE = 3;

    public int type;
    public int uid;
    public String nickname;
    public String avatarUrl;
    public String content;
    public String url;
    public String durationLabel;
    public long time;
}
