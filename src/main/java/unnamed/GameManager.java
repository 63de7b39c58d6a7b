package unnamed;

import com.valnetec.core.manager.model.GameInfo;
import com.valnetec.core.manager.model.MyFollowGameInfo;

import java.util.List;

import stub.GameStore;
import stub.StubServer;

/** The game catalogue and the signed-in user's games. */
public class GameManager {
    public List<MyFollowGameInfo> getFollowedGames() {
        return StubServer.get().getFollowedGames(ServiceLocator.get(UserSession.class).getCurrentUser().getUid());
    }

    /** The game of that id in the catalogue, or null. */
    public GameInfo getGame(int id) {
        return StubServer.get().store(GameStore.class).getGame(id);
    }

    public List<GameInfo> getAllGames() {
        return StubServer.get().store(GameStore.class).getGames();
    }
}
