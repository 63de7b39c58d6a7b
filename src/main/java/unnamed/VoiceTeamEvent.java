package unnamed;

/** Payload of the voice team events. */
public class VoiceTeamEvent {
}
