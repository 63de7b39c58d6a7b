package unnamed;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** A reply to a topic (replyId > 0: to another reply), written by uid to toUid. */
public class ReplyItem implements Serializable {
    public int id;
    public int uid;
    public String nickname;
    public int topicId;
    public int teamId;
    public int replyId;
    public int toUid;
    public String content;
    public List<String> images = new ArrayList<String>();
}
