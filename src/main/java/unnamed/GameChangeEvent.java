package unnamed;

/** Payload of GameEvents.GAME_CHANGE. */
public class GameChangeEvent {
}
