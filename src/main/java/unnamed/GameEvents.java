package unnamed;

/** Names of the events about the user's games. */
public class GameEvents {
    /** The user's games changed (a game added); payload GameChangeEvent. */
    public static final String GAME_CHANGE = "com.valnetec.core.manager.event.GameEvent.GAME_CHANGE";
    /** A game's data changed; payload GameUpdateEvent. */
    public static final String GAME_UPDATE = "com.valnetec.core.manager.event.GameEvent.GAME_UPDATE";
}
