package unnamed;

/** Payload of GameEvents.GAME_UPDATE. */
public class GameUpdateEvent {
}
