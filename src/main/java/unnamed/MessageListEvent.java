package unnamed;

/** A plan's chat got new messages. */
public class MessageListEvent {
    private final String voiceTeamId;

    public MessageListEvent(String voiceTeamId) {
        this.voiceTeamId = voiceTeamId;
    }

    public String getVoiceTeamId() {
        return voiceTeamId;
    }
}
