package unnamed;

import java.io.Serializable;

/** A topic the user collected; id is the collection entry's own id (the paging cursor). */
public class CollectionItem implements Serializable {
    public int id;
    public int uid;
    public int topicId;
    public int teamId;
    public String title;
}
