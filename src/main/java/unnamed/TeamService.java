package unnamed;

import stub.StubServer;
import stub.TeamStore;

/** Teams and topics, and the old voice room. */
public class TeamService {
    public TeamInfo getTeamInfo(int teamId) {
        return StubServer.get().store(TeamStore.class).getTeam(teamId);
    }
}
