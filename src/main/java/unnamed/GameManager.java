package unnamed;

import com.valnetec.core.manager.model.GameInfo;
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

    /** Whether the game catalogue has reached the app; the server stand-in has it at once. */
    public boolean isDownloadFinished() {
        return true;
    }

    /** Hands the whole game catalogue to callback. */
    public void loadGameList(DataCallback<List<GameInfo>> callback) {
        callback.deliver(StubServer.get().store(GameStore.class).getGames(), null);
    }

    /** The game of that id in the catalogue, or null. */
    public GameInfo getGame(int id) {
        return StubServer.get().store(GameStore.class).getGame(id);
    }

    public List<GameInfo> getAllGames() {
        return StubServer.get().store(GameStore.class).getGames();
    }
}
