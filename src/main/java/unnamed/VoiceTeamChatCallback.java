package unnamed;

/** Told by VoiceTeamMessageAdapter when its rows change. */
public interface VoiceTeamChatCallback {
    void onCallback();
}
