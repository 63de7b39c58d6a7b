package unnamed;

import com.valnetec.core.manager.model.GameInfo;
import com.valnetec.core.manager.model.VoiceTeam;
import com.valnetec.core.manager.model.VoiceTeamPlan;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stub.GameStore;
import stub.StubServer;
import stub.VoiceStore;

/** Voice teams, plans and the new voice room. */
public class VoiceManager {

    // ---- team and plan lists (results map: "list" and the "offset" it starts at; a request's map may hold "offset")

    public void requestBannerList(DataCallback<List<BannerItem>> callback) {
        List<BannerItem> banners = new ArrayList<BannerItem>();
        for (String[] banner : StubServer.get().store(VoiceStore.class).getBanners()) {
            banners.add(new BannerItem(banner[0], banner[1]));
        }
        callback.deliver(banners, null);
    }

    /** The first plan of each named game, by game name (games with no plan are left out). */
    public void requestHotGameTeams(List<String> gameNames, DataCallback<Map> callback) {
        Map<String, VoiceTeamPlan> plans = new HashMap<String, VoiceTeamPlan>();
        GameStore games = StubServer.get().store(GameStore.class);
        for (VoiceTeamPlan plan : StubServer.get().store(VoiceStore.class).getPlans()) {
            GameInfo game = games.getGame(plan.getmGameID());
            if (game != null && gameNames.contains(game.getmName()) && !plans.containsKey(game.getmName())) {
                plans.put(game.getmName(), plan);
            }
        }
        callback.deliver(plans, null);
    }

    /** A group's voice teams, a page of pageSize from filter's "offset". */
    public void loadTeams(int groupId, int pageSize, Map filter, DataCallback callback) {
        int offset = offset(filter);
        List<VoiceTeam> teams = StubServer.get().store(VoiceStore.class).findTeams(0, null, null, null, groupId, false, offset, pageSize);
        callback.deliver(result(teams, offset), null);
    }

    /** The teams of a game now running, 20 a page from data's "offset". */
    public void requestVoiceTeams(String gameName, int ts, Map data, DataCallback<Map> callback) {
        int offset = offset(data);
        List<VoiceTeam> teams = StubServer.get().store(VoiceStore.class).findTeams(0,
                gameName == null ? null : Arrays.asList(gameName), null, null, -1, false, offset, 20);
        callback.deliver(result(teams, offset), null);
    }

    /** The plans (reserved teams) of a game, page pageIndex (0 first) of pageSize. */
    public void requestVoiceTeams(String requestType, int gameId, int pageIndex, int pageSize, Map filter,
                                  DataCallback<Map> callback) {
        List<VoiceTeamPlan> plans = new ArrayList<VoiceTeamPlan>();
        for (VoiceTeamPlan plan : StubServer.get().store(VoiceStore.class).getPlans()) {
            if (plan.getmGameID() == gameId) {
                plans.add(plan);
            }
        }
        int from = Math.min(pageIndex * pageSize, plans.size());
        callback.deliver(result(plans.subList(from, Math.min(from + pageSize, plans.size())), from), null);
    }

    private static int offset(Map params) {
        return params != null && params.get("offset") != null ? (Integer) params.get("offset") : 0;
    }

    private static Map result(List<?> list, int offset) {
        Map<String, Object> result = new HashMap<String, Object>();
        result.put("list", new ArrayList<Object>(list));
        result.put("offset", offset);
        return result;
    }
}
