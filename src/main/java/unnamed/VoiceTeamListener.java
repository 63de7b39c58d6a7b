package unnamed;

/** The current voice room changed (seats, speakers) or was left. */
public interface VoiceTeamListener {
    void onRoomChanged();

    void onRoomExited();
}
