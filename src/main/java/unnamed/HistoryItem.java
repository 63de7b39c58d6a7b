package unnamed;

import java.io.Serializable;

/** A topic the user opened; id is the visit's own id (the paging cursor). */
public class HistoryItem implements Serializable {
    public int id;
    public int uid;
    public int topicId;
    public int teamId;
    public String title;

    public int getId() {
        return id;
    }
}
