package unnamed;

/** The old room changed (team, seats, unread messages) or was left. */
public interface TeamStateListener {
    void onTeamChanged();

    void onTeamExited();
}
