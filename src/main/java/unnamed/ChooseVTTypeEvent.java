package unnamed;

/** A team type chosen in the type picker, with its game and zone (sub game); -1 / null when none. */
public class ChooseVTTypeEvent {
    private final int type;
    private final int gameId;
    private final String gameName;
    private final int subGameId;
    private final String subGameName;

    public ChooseVTTypeEvent(int type, int gameId, String gameName, int subGameId, String subGameName) {
        this.type = type;
        this.gameId = gameId;
        this.gameName = gameName;
        this.subGameId = subGameId;
        this.subGameName = subGameName;
    }

    public int getType() {
        return type;
    }

    public int getGameId() {
        return gameId;
    }

    public String getGameName() {
        return gameName;
    }

    public int getSubGameId() {
        return subGameId;
    }

    public String getSubGameName() {
        return subGameName;
    }
}
