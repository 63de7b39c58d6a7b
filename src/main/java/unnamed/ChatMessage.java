package unnamed;

/** One private-talk message: the sender's uid and name, the text, the time as text, and whether sending failed. */
public class ChatMessage {
    public int uid;
    public String nickname;
    public String content;
    public String time;
    public boolean failed;
}
