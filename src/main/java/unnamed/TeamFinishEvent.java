package unnamed;

/** A voice team (or plan) finished. */
public class TeamFinishEvent {
    private final String voiceTeamId;

    public TeamFinishEvent(String voiceTeamId) {
        this.voiceTeamId = voiceTeamId;
    }

    public String getVoiceTeamId() {
        return voiceTeamId;
    }
}
