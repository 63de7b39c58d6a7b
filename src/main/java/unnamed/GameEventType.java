package unnamed;

/** Name of the event about the game list and its download state; payload GameEventData. */
public class GameEventType {
    public static final String GAME_EVENT = "com.valnetec.core.manager.event.GameEvent.GAME_EVENT";
}
