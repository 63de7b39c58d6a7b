package stub;

import com.valnetec.core.manager.model.GameInfo;
import com.valnetec.core.manager.model.HotGameInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** The stand-in server's game catalogue (part of the server stand-in). */
public class GameStore {
    private final Map<Integer, GameInfo> games = new LinkedHashMap<Integer, GameInfo>();

    public synchronized void addGame(GameInfo game) {
        games.put(game.getmID(), StubServer.copy(game, GameInfo.CREATOR));
    }

    public synchronized GameInfo getGame(int id) {
        return StubServer.copy(games.get(id), GameInfo.CREATOR);
    }

    public synchronized List<GameInfo> getGames() {
        List<GameInfo> list = new ArrayList<GameInfo>();
        for (GameInfo game : games.values()) {
            list.add(StubServer.copy(game, GameInfo.CREATOR));
        }
        return list;
    }

    private final List<HotGameInfo> hotGames = new ArrayList<HotGameInfo>();

    /** Adds game to the catalogue and to the hot games. */
    public synchronized void addHotGame(HotGameInfo game) {
        addGame(game);
        hotGames.add(StubServer.copy(game, HotGameInfo.CREATOR));
    }

    public synchronized List<HotGameInfo> getHotGames() {
        List<HotGameInfo> list = new ArrayList<HotGameInfo>();
        for (HotGameInfo game : hotGames) {
            list.add(StubServer.copy(game, HotGameInfo.CREATOR));
        }
        return list;
    }
    // ---- game types (the bind-game wheels) and the games each user added to "my games" by hand

    private final Map<Integer, String> types = new LinkedHashMap<Integer, String>();
    private final Map<Integer, Set<Integer>> myGames = new LinkedHashMap<Integer, Set<Integer>>();

    public synchronized void setGameType(int id, String type) {
        types.put(id, type);
    }

    /** The types of the catalogue's games, each once, in the order they were first given. */
    public synchronized List<String> getGameTypes() {
        return new ArrayList<String>(new LinkedHashSet<String>(types.values()));
    }

    public synchronized List<GameInfo> getGames(String type) {
        List<GameInfo> list = new ArrayList<GameInfo>();
        for (GameInfo game : games.values()) {
            if (type.equals(types.get(game.getmID()))) {
                list.add(StubServer.copy(game, GameInfo.CREATOR));
            }
        }
        return list;
    }

    public synchronized void addMyGame(int uid, int gameId) {
        Set<Integer> set = myGames.get(uid);
        if (set == null) {
            set = new LinkedHashSet<Integer>();
            myGames.put(uid, set);
        }
        set.add(gameId);
    }

    public synchronized boolean isMyGame(int uid, int gameId) {
        Set<Integer> set = myGames.get(uid);
        return set != null && set.contains(gameId);
    }

    private final Map<Integer, List<unnamed.GameServer>> servers = new LinkedHashMap<Integer, List<unnamed.GameServer>>();

    public synchronized void addServer(int gameId, unnamed.GameServer server) {
        List<unnamed.GameServer> list = servers.get(gameId);
        if (list == null) {
            list = new ArrayList<unnamed.GameServer>();
            servers.put(gameId, list);
        }
        list.add(StubServer.copy(server));
    }

    public synchronized List<unnamed.GameServer> getServers(int gameId) {
        List<unnamed.GameServer> list = new ArrayList<unnamed.GameServer>();
        if (servers.get(gameId) != null) {
            for (unnamed.GameServer server : servers.get(gameId)) {
                list.add(StubServer.copy(server));
            }
        }
        return list;
    }
}
