package unnamed;

import java.io.Serializable;

/** An item deleted from a team that its managers may restore (a row of the "删除恢复" list). */
public class DeletedItem implements Serializable {
    public int id;
    public String title;
    public int uid;
    public String nickname;
}
