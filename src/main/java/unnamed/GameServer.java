package unnamed;

/** A game's server (zone). */
public class GameServer {
    private final int id;
    private final String name;

    public GameServer(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
