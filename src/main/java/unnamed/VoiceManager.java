package unnamed;

import android.text.TextUtils;
import com.valnetec.core.manager.model.GameInfo;
import com.valnetec.core.manager.model.VoiceTeam;
import com.valnetec.core.manager.model.VoiceTeamCache;
import com.valnetec.core.manager.model.VoiceTeamPlan;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stub.GameStore;
import stub.StubServer;
import stub.TeamStore;
import stub.VoiceStore;

/** Voice teams, plans and the new voice room. */
public class VoiceManager {
    /** Relation kind of loadRelativeTeams: voice teams led by members of the team. */
    public static final int RELATIVE_KIND_MEMBERS = 1;
    /** Filter key of loadRelativeTeams: only teams with a free seat. */
    public static final String FILTER_FREE_SEAT = "free_seat";

    /**
     * Up to count voice teams related to a team: of the game named gameName (any game when empty),
     * led by the team's members for RELATIVE_KIND_MEMBERS, and with a free seat when the filter asks.
     */
    public void loadRelativeTeams(int teamId, int relativeKind, String gameName, int count, Map filter,
                                  DataCallback<List<VoiceTeamCache>> callback) {
        List<Integer> members = StubServer.get().store(TeamStore.class).getMembers(teamId);
        boolean freeSeat = filter != null && filter.containsKey(FILTER_FREE_SEAT);
        List<VoiceTeamCache> list = new ArrayList<VoiceTeamCache>();
        for (VoiceTeam team : StubServer.get().store(VoiceStore.class).getTeams()) {
            if (list.size() >= count) {
                break;
            }
            GameInfo game = StubServer.get().store(GameStore.class).getGame(team.getmGameID());
            if (!TextUtils.isEmpty(gameName) && (game == null || !gameName.equals(game.getmName()))) {
                continue;
            }
            if (relativeKind == RELATIVE_KIND_MEMBERS && !members.contains(team.getmTeamLeaderId())) {
                continue;
            }
            if (freeSeat && team.getmOnlineNum() >= team.getmSeatNum()) {
                continue;
            }
            VoiceTeamCache cache = new VoiceTeamCache();
            cache.setVoiceTeamId(team.getmVoiceTeamID());
            cache.setTitle(team.getmTitleName());
            cache.setGameId(team.getmGameID());
            cache.setOnlineNum(team.getmOnlineNum());
            cache.setSeatNum(team.getmSeatNum());
            list.add(cache);
        }
        callback.deliver(list, null);
    }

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
