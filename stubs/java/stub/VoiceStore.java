package stub;

import com.valnetec.core.manager.model.VoiceTeam;
import com.valnetec.core.manager.model.VoiceTeamPlan;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * STAND-IN (part of the server stand-in): the server's voice teams and team plans, keyed by their
 * mVoiceTeamID, with each team's kind, zone and group, the banners, the hot search keys and the
 * "team creation closed" switch.
 */
public class VoiceStore {
    private final Map<String, VoiceTeam> teams = new LinkedHashMap<String, VoiceTeam>();
    private final Map<String, VoiceTeamPlan> plans = new LinkedHashMap<String, VoiceTeamPlan>();
    private int nextId = 1;

    /** Stores team, giving it a new id when it has none; returns its id. */
    public synchronized String putTeam(VoiceTeam team) {
        if (team.getmVoiceTeamID() == null) {
            team.setmVoiceTeamID("vt" + nextId++);
        }
        teams.put(team.getmVoiceTeamID(), StubServer.copy(team, VoiceTeam.CREATOR));
        return team.getmVoiceTeamID();
    }

    public synchronized VoiceTeam getTeam(String id) {
        return StubServer.copy(teams.get(id), VoiceTeam.CREATOR);
    }

    public synchronized List<VoiceTeam> getTeams() {
        List<VoiceTeam> list = new ArrayList<VoiceTeam>();
        for (VoiceTeam team : teams.values()) {
            list.add(StubServer.copy(team, VoiceTeam.CREATOR));
        }
        return list;
    }

    /** Stores plan, giving it a new id when it has none; returns its id. */
    public synchronized String putPlan(VoiceTeamPlan plan) {
        if (plan.getmVoiceTeamID() == null) {
            plan.setmVoiceTeamID("plan" + nextId++);
        }
        plans.put(plan.getmVoiceTeamID(), StubServer.copy(plan, VoiceTeamPlan.CREATOR));
        return plan.getmVoiceTeamID();
    }

    public synchronized VoiceTeamPlan getPlan(String id) {
        return StubServer.copy(plans.get(id), VoiceTeamPlan.CREATOR);
    }

    public synchronized List<VoiceTeamPlan> getPlans() {
        List<VoiceTeamPlan> list = new ArrayList<VoiceTeamPlan>();
        for (VoiceTeamPlan plan : plans.values()) {
            list.add(StubServer.copy(plan, VoiceTeamPlan.CREATOR));
        }
        return list;
    }

    // A team's kind (1 game, 2 entertainment), zone name and group, the banners, the hot search keys
    // and the server's "team creation closed" switch.
    private final Map<String, Integer> kinds = new HashMap<String, Integer>();
    private final Map<String, String> zones = new HashMap<String, String>();
    private final Map<String, Integer> groups = new HashMap<String, Integer>();
    private final List<String[]> banners = new ArrayList<String[]>();
    private final List<String> hotKeys = new ArrayList<String>();
    private boolean switchOn;

    public synchronized void setTeamInfo(String id, int kind, String zone, int groupId) {
        kinds.put(id, kind);
        zones.put(id, zone);
        groups.put(id, groupId);
    }

    public synchronized int getKind(String id) {
        Integer kind = kinds.get(id);
        return kind == null ? 1 : kind;
    }

    public synchronized String getZone(String id) {
        return zones.get(id);
    }

    /**
     * Teams matching every given condition, from offset, at most count: kind 0 = any, game names null
     * = any, zone null = any, key null = any (part of the title), group -1 = any, free = with a free
     * seat only.
     */
    public synchronized List<VoiceTeam> findTeams(int kind, Collection<String> gameNames, String zone, String key,
                                                  int groupId, boolean free, int offset, int count) {
        GameStore games = StubServer.get().store(GameStore.class);
        List<VoiceTeam> found = new ArrayList<VoiceTeam>();
        for (VoiceTeam team : teams.values()) {
            String id = team.getmVoiceTeamID();
            com.valnetec.core.manager.model.GameInfo game = games.getGame(team.getmGameID());
            Integer group = groups.get(id);
            if ((kind == 0 || kind == getKind(id))
                    && (gameNames == null || (game != null && gameNames.contains(game.getmName())))
                    && (zone == null || zone.equals(zones.get(id)))
                    && (key == null || (team.getmTitleName() != null && team.getmTitleName().contains(key)))
                    && (groupId == -1 || (group != null && group == groupId))
                    && (!free || team.getmOnlineNum() < team.getmSeatNum())) {
                found.add(team);
            }
        }
        List<VoiceTeam> page = new ArrayList<VoiceTeam>();
        for (int i = offset; i < found.size() && page.size() < count; i++) {
            page.add(StubServer.copy(found.get(i), VoiceTeam.CREATOR));
        }
        return page;
    }

    /** A banner: its image and the event name its tap posts (null for none). */
    public synchronized void addBanner(String imageUrl, String action) {
        banners.add(new String[] { imageUrl, action });
    }

    public synchronized List<String[]> getBanners() {
        return new ArrayList<String[]>(banners);
    }

    public synchronized void addHotKey(String key) {
        hotKeys.add(key);
    }

    public synchronized List<String> getHotKeys() {
        return new ArrayList<String>(hotKeys);
    }

    public synchronized void setSwitchOn(boolean on) {
        switchOn = on;
    }

    public synchronized boolean isSwitchOn() {
        return switchOn;
    }
}
