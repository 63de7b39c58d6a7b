package unnamed;

/** Payload of GameEventType.GAME_EVENT. */
public class GameEventData {
}
