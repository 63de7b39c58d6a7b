package unnamed;

import com.valnetec.core.manager.model.GameInfo;
import com.valnetec.core.manager.model.MyFollowGameInfo;

import java.util.ArrayList;
import java.util.List;

import stub.GameStore;
import stub.StubServer;

/** The game catalogue and the signed-in user's games. */
public class GameManager {
    public List<MyFollowGameInfo> getFollowedGames() {
        return StubServer.get().getFollowedGames(ServiceLocator.get(UserSession.class).getCurrentUser().getUid());
    }

    /** The game with id, as the server knows it, or null. */
    public GameInfo getGameInfo(int id) {
        return StubServer.get().store(GameStore.class).getGame(id);
    }
    /** The game of that id in the catalogue, or null. */
    public GameInfo getGame(int id) {
        return StubServer.get().store(GameStore.class).getGame(id);
    }

    public List<GameInfo> getAllGames() {
        return StubServer.get().store(GameStore.class).getGames();
    }

    /** The lines a team broadcast offers: the names of the games the user follows. */
    public List<String> getNotificationOptions() {
        List<String> options = new ArrayList<String>();
        for (MyFollowGameInfo game : getFollowedGames()) {
            options.add(game.getmGameName());
        }
        return options;
    }
}
