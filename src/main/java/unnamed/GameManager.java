package unnamed;

import com.valnetec.core.manager.model.GameInfo;
import com.valnetec.core.manager.model.HotGameInfo;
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

    private List<HotGameInfo> hotGames = new ArrayList<HotGameInfo>();

    /** Names of the followed games first, then of the other games in the catalogue. */
    public List<String> getPriorityGameNames() {
        List<String> names = new ArrayList<String>();
        List<MyFollowGameInfo> followed = getFollowedGames();
        if (followed != null) {
            for (MyFollowGameInfo game : followed) {
                names.add(game.getmGameName());
            }
        }
        for (GameInfo game : StubServer.get().store(GameStore.class).getGames()) {
            if (!names.contains(game.getmName())) {
                names.add(game.getmName());
            }
        }
        return names;
    }

    public GameInfo getGameInfo(int id) {
        return StubServer.get().store(GameStore.class).getGame(id);
    }

    /** The hot games as last fetched by requestHotGameList. */
    public List<HotGameInfo> getHotGameList() {
        return new ArrayList<HotGameInfo>(hotGames);
    }

    public void requestHotGameList(DataCallback<List<HotGameInfo>> callback) {
        hotGames = StubServer.get().store(GameStore.class).getHotGames();
        callback.deliver(getHotGameList(), null);
    }

    /** The game of that id in the catalogue, or null. */
    public GameInfo getGame(int id) {
        return StubServer.get().store(GameStore.class).getGame(id);
    }

    /** The games of the local game database (the catalogue). */
    public List<GameInfo> getLocalGames() {
        return StubServer.get().store(GameStore.class).getGames();
    }

    public List<MyFollowGameInfo> getFollowGameList() {
        return getFollowedGames();
    }

    /** The followed game of that id (with the server the user follows in it), or null. */
    public MyFollowGameInfo getFollowGame(int gameId) {
        for (MyFollowGameInfo game : getFollowedGames()) {
            if (game.getmGameID() == gameId) {
                return game;
            }
        }
        return null;
    }

    public void loadServers(int gameId, DataCallback<List<GameServer>> callback) {
        callback.deliver(StubServer.get().store(GameStore.class).getServers(gameId), null);
    }

    /** Follows the catalogue game of that id (no server chosen). */
    public void followGame(int gameId) {
        GameInfo game = getGame(gameId);
        List<MyFollowGameInfo> games = getFollowedGames();
        if (game != null && getFollowGame(gameId) == null) {
            MyFollowGameInfo followed = new MyFollowGameInfo();
            followed.setmGameID(gameId);
            followed.setmGameName(game.getmName());
            followed.setmGameLogoURL(game.getmLogoURL());
            games.add(followed);
            StubServer.get().setFollowedGames(ServiceLocator.get(UserSession.class).getCurrentUser().getUid(), games);
        }
    }

    public void unfollowGame(int gameId) {
        List<MyFollowGameInfo> games = new ArrayList<MyFollowGameInfo>();
        for (MyFollowGameInfo game : getFollowedGames()) {
            if (game.getmGameID() != gameId) {
                games.add(game);
            }
        }
        StubServer.get().setFollowedGames(ServiceLocator.get(UserSession.class).getCurrentUser().getUid(), games);
    }
}
