package unnamed;

/** One private-talk message: c sender uid, d sender name, e text, g time text, h failed. */
public class ChatMessage {
    public int c;
    public String d;
    public String e;
    public String g;
    public boolean h;
}
