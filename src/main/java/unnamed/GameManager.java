package unnamed;

import com.valnetec.core.manager.model.GameInfo;
import com.valnetec.core.manager.model.HotGameInfo;
import com.valnetec.core.manager.model.InstalledGameInfo;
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

    /** The game of that id in the catalogue, or null. */
    public GameInfo getGame(int id) {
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

    private static int uid() {
        return ServiceLocator.get(UserSession.class).getCurrentUser().getUid();
    }

    /** "My games": the catalogue's games whose package is on the device or that the user added. */
    public List<InstalledGameInfo> getInstalledGames() {
        List<String> packages = PackageUtils.getInstalledPackages();
        GameStore store = StubServer.get().store(GameStore.class);
        List<InstalledGameInfo> list = new ArrayList<InstalledGameInfo>();
        for (GameInfo game : store.getGames()) {
            if (packages.contains(game.getmANDROIDID()) || store.isMyGame(uid(), game.getmID())) {
                InstalledGameInfo info = new InstalledGameInfo();
                info.setmGameID(game.getmID());
                info.setmGameName(game.getmName());
                info.setmGameLogoURL(game.getmLogoURL());
                list.add(info);
            }
        }
        return list;
    }

    /** Adds a game to "my games" and tells the listeners of GameEvents.GAME_CHANGE. */
    public void addMyGame(GameInfo game) {
        StubServer.get().store(GameStore.class).addMyGame(uid(), game.getmID());
        EventCenter.getInstance().post(GameEvents.GAME_CHANGE, new GameChangeEvent());
    }

    public List<String> getGameTypes() {
        return StubServer.get().store(GameStore.class).getGameTypes();
    }

    public List<GameInfo> getGames(String type) {
        return StubServer.get().store(GameStore.class).getGames(type);
    }

    /** Whether the game catalogue has reached the app; it is there at once. */
    public boolean isDownloadFinished() {
        return true;
    }

    /** Hands the whole game catalogue to callback. */
    public void loadGameList(DataCallback<List<GameInfo>> callback) {
        callback.deliver(StubServer.get().store(GameStore.class).getGames(), null);
    }

    /** The server's hot games, as plain games. */
    public List<GameInfo> getHotGames() {
        return new ArrayList<GameInfo>(StubServer.get().store(GameStore.class).getHotGames());
    }

    public List<GameInfo> getAllGames() {
        return StubServer.get().store(GameStore.class).getGames();
    }

    /** The index letters of the catalogue's games, sorted. */
    public List<String> getGameIndexList() {
        List<String> index = new ArrayList<String>();
        for (GameInfo game : getAllGames()) {
            if (game.getmAlpha() != null && !index.contains(game.getmAlpha())) {
                index.add(game.getmAlpha());
            }
        }
        java.util.Collections.sort(index);
        return index;
    }

    public List<GameInfo> getGamesByIndex(String alpha) {
        List<GameInfo> games = new ArrayList<GameInfo>();
        for (GameInfo game : getAllGames()) {
            if (alpha.equals(game.getmAlpha())) {
                games.add(game);
            }
        }
        return games;
    }

    /** A game's servers of index letter index (null: all). */
    public List<GameServer> getGameServers(int gameId, String index) {
        List<GameServer> servers = new ArrayList<GameServer>();
        for (GameServer server : StubServer.get().store(GameStore.class).getServers(gameId)) {
            if (index == null || index.equals(server.getLetter())) {
                servers.add(server);
            }
        }
        return servers;
    }

    /** The lines a team broadcast offers: the names of the games the user follows. */
    public List<String> getNotificationOptions() {
        List<String> options = new ArrayList<String>();
        for (MyFollowGameInfo game : getFollowedGames()) {
            options.add(game.getmGameName());
        }
        return options;
    }

    /** The games of the local game database (the catalogue). */
    public List<GameInfo> getLocalGames() {
        return StubServer.get().store(GameStore.class).getGames();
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
            followedGamesChanged();
        }
    }

    /** As the server's push would: the game events tell the game screens that the followed games changed. */
    private static void followedGamesChanged() {
        EventCenter.getInstance().post(GameEvents.GAME_UPDATE, new GameUpdateEvent());
        EventCenter.getInstance().post(GameEventType.GAME_EVENT, new GameEventData());
    }

    public void unfollowGame(int gameId) {
        List<MyFollowGameInfo> games = new ArrayList<MyFollowGameInfo>();
        for (MyFollowGameInfo game : getFollowedGames()) {
            if (game.getmGameID() != gameId) {
                games.add(game);
            }
        }
        StubServer.get().setFollowedGames(ServiceLocator.get(UserSession.class).getCurrentUser().getUid(), games);
        followedGamesChanged();
    }
}
