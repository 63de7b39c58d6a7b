package unnamed;

import java.io.Serializable;

/** A server (zone) of a game: id, name and the index letter it is listed under. */
public class GameServer implements Serializable {
    private int id;
    private String name;
    private String alpha;

    public GameServer() {
    }

    public GameServer(int id, String name, String alpha) {
        this.id = id;
        this.name = name;
        this.alpha = alpha;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /** The index letter: the first letter of alpha, upper case, or "#". */
    public String getLetter() {
        return GameNameComparator.letterOf(alpha);
    }
}
