package unnamed;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** A topic of a team: its author, title, content ("<img:path>" marks its images) and images. */
public class MyTopicItem implements Serializable {
    public int id;
    public int uid;
    public String nickname;
    public int teamId;
    public String title;
    public String content;
    public List<String> images = new ArrayList<String>();
    public boolean top;
    /** For the viewer: collected by them, and whether they manage the topic's team. */
    public boolean collected;
    public boolean canManage;
}
