package unnamed;

/** A voice-room event's payload. */
public class VoiceEvent {
}
