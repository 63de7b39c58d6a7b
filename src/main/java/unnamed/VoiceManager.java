package unnamed;

/** Voice teams, plans and the new voice room. */
public class VoiceManager {
}
