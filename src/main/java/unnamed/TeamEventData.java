package unnamed;

import com.valnetec.core.manager.model.GameInfo;

/** Payload of TeamEvents.TYPE_TEAM_GAME_CHOSEN: the game picked for a team. */
public class TeamEventData {
    private final GameInfo gameInfo;

    public TeamEventData(GameInfo gameInfo) {
        this.gameInfo = gameInfo;
    }

    public GameInfo getGameInfo() {
        return gameInfo;
    }
}
