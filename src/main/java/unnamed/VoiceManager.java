package unnamed;

import com.valnetec.core.manager.model.GameInfo;
import com.valnetec.core.manager.model.VoiceTeam;
import com.valnetec.core.manager.model.VoiceTeamCache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stub.GameStore;
import stub.StubServer;
import stub.VoiceStore;

/** Voice teams, plans and the new voice room. */
public class VoiceManager {
    /** Hands callback, for each game name, one cache entry per voice team of that game. */
    public void loadTeamsForGames(List<String> gameNames, DataCallback<Map<String, List<VoiceTeamCache>>> callback) {
        Map<String, List<VoiceTeamCache>> result = new HashMap<String, List<VoiceTeamCache>>();
        List<VoiceTeam> teams = StubServer.get().store(VoiceStore.class).getTeams();
        for (GameInfo game : StubServer.get().store(GameStore.class).getGames()) {
            if (!gameNames.contains(game.getmName())) {
                continue;
            }
            List<VoiceTeamCache> list = new ArrayList<VoiceTeamCache>();
            for (VoiceTeam team : teams) {
                if (team.getmGameID() == game.getmID()) {
                    list.add(new VoiceTeamCache());
                }
            }
            result.put(game.getmName(), list);
        }
        callback.deliver(result, null);
    }
}
