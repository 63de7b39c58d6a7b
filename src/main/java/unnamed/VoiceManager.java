package unnamed;

import android.text.TextUtils;

import com.valnetec.core.manager.model.GameInfo;
import com.valnetec.core.manager.model.VoiceTeam;
import com.valnetec.core.manager.model.VoiceTeamCache;

import java.util.ArrayList;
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
}
