package unnamed;

import com.valnetec.core.manager.model.MyFollowGameInfo;

import java.util.List;

import stub.StubServer;

/** The game catalogue and the signed-in user's games. */
public class GameManager {
    public List<MyFollowGameInfo> getFollowedGames() {
        return StubServer.get().getFollowedGames(ServiceLocator.get(UserSession.class).getCurrentUser().getUid());
    }
}
