package unnamed;

import com.valnetec.core.manager.model.GameInfo;
import com.valnetec.core.manager.model.VoiceTeam;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import stub.GameStore;
import stub.StubServer;
import stub.VoiceStore;

/** Teams and topics, and the old voice room. */
public class TeamService {
    private boolean pausedForRecording;
    private boolean mutedForRecording;

    // ---- old voice room

    /** Room voice stops playing while a voice message is recorded. */
    public synchronized void pauseForRecording() {
        pausedForRecording = true;
    }

    /** The room mic is muted while a voice message is recorded. */
    public synchronized void muteForRecording() {
        mutedForRecording = true;
    }

    public synchronized void unmuteAfterRecording() {
        mutedForRecording = false;
    }

    public synchronized void resumeAfterRecording() {
        pausedForRecording = false;
    }

    public synchronized boolean isPausedForRecording() {
        return pausedForRecording;
    }

    public synchronized boolean isMutedForRecording() {
        return mutedForRecording;
    }

    public void exitRoom() {
    }

    // ---- voice team lists (TeamItem rows; the results map holds "list" and the "offset" it starts at)

    /**
     * Teams of kind (0 any) for gameName (null any) in zone serverName or subServerName (null any).
     * params may hold "offset" (load-more) and "keyword".
     */
    public void queryTeams(int pageSize, String title, int kind, Map params, String gameName, String serverName,
                           String subServerName, DataCallback<Map> callback, int flag) {
        String zone = serverName != null ? serverName : subServerName;
        findTeams(pageSize, title, kind, params, gameName == null ? null : Arrays.asList(gameName), zone, false, callback);
    }

    /** Teams of any of gameNames. */
    public void queryTeamsByGames(int pageSize, String title, int kind, Map params, List<String> gameNames,
                                  DataCallback<Map> callback, int flag) {
        findTeams(pageSize, title, kind, params, gameNames == null ? new ArrayList<String>() : gameNames, null, false, callback);
    }

    /** Teams with a free seat, for a quick match. */
    public void requestTeamList(int uid, int kind, int gameId, String gameName, String zone, DataCallback<Map> callback) {
        findTeams(20, null, 0, null, gameName == null ? null : Arrays.asList(gameName), zone, true, callback);
    }

    /** Teams whose name holds key, from offset. */
    public void searchTeams(int pageSize, String key, int offset, Map params, String gameName, String serverName,
                            String subServerName, DataCallback<Map> callback, int flag) {
        Map<String, Object> query = new HashMap<String, Object>();
        query.put("offset", offset);
        findTeams(pageSize, key, 0, query, gameName == null ? null : Arrays.asList(gameName), serverName, false, callback);
    }

    private void findTeams(int pageSize, String title, int kind, Map params, Collection<String> gameNames, String zone,
                           boolean free, DataCallback<Map> callback) {
        int offset = params != null && params.get("offset") != null ? (Integer) params.get("offset") : 0;
        VoiceStore store = StubServer.get().store(VoiceStore.class);
        List<VoiceTeam> teams = store.findTeams(kind, gameNames == null ? null : new LinkedHashSet<String>(gameNames),
                zone, title, -1, free, offset, pageSize);
        List<TeamItem> items = new ArrayList<TeamItem>();
        for (VoiceTeam team : teams) {
            items.add(toItem(team, store));
        }
        Map<String, Object> result = new HashMap<String, Object>();
        result.put("list", items);
        result.put("offset", offset);
        callback.deliver(result, null);
    }

    static TeamItem toItem(VoiceTeam team, VoiceStore store) {
        TeamItem item = new TeamItem();
        item.setTeamId(team.getmVoiceTeamID());
        item.setName(team.getmTitleName());
        item.setLeaderUid(team.getmTeamLeaderId());
        item.setCapacity(team.getmSeatNum());
        item.setGameId(team.getmGameID());
        item.setType(store.getKind(team.getmVoiceTeamID()));
        item.setSubGameName(store.getZone(team.getmVoiceTeamID()));
        GameInfo game = StubServer.get().store(GameStore.class).getGame(team.getmGameID());
        if (game != null) {
            item.setGameName(game.getmName());
            item.setGameIcon(game.getmLogoURL());
        }
        return item;
    }

    public void requestBanners(DataCallback<List<BannerItem>> callback) {
        List<BannerItem> banners = new ArrayList<BannerItem>();
        for (String[] banner : StubServer.get().store(VoiceStore.class).getBanners()) {
            banners.add(new BannerItem(banner[0], banner[1]));
        }
        callback.deliver(banners, null);
    }

    /** True while the server has team creation and matching switched off. */
    public boolean isSwitchOn() {
        return StubServer.get().store(VoiceStore.class).isSwitchOn();
    }

    // ---- search keys (team names holding the key; null key = every name)

    public void loadHotKeys(int count, DataCallback<List<String>> callback) {
        List<String> keys = StubServer.get().store(VoiceStore.class).getHotKeys();
        callback.deliver(keys.size() > count ? keys.subList(0, count) : keys, null);
    }

    public void searchKeys(String key, String type, DataCallback<List<String>> callback) {
        callback.deliver(keys(key, 0), null);
    }

    /** The keys after the first page of searchKeys. */
    public void searchKeysSince(String key, String type, String since, DataCallback<List<String>> callback) {
        callback.deliver(keys(key, KEY_PAGE), null);
    }

    private static final int KEY_PAGE = 10;

    private List<String> keys(String key, int offset) {
        List<String> keys = new ArrayList<String>();
        for (VoiceTeam team : StubServer.get().store(VoiceStore.class).findTeams(0, null, null, key, -1, false, offset, KEY_PAGE)) {
            keys.add(team.getmTitleName());
        }
        return keys;
    }

    // ---- creating and editing a voice team

    /** Creates the voice team on the server, led by the signed-in user; hands back the team with its id. */
    public void createVoiceTeam(TeamItem team, DataCallback<TeamItem> callback) {
        VoiceTeam voiceTeam = new VoiceTeam();
        voiceTeam.setmTeamLeaderId(ServiceLocator.get(UserSession.class).getCurrentUser().getUid());
        voiceTeam.setmSeatNum(8);
        saveVoiceTeam(voiceTeam, team, callback);
    }

    /** Saves the form of the team of team.getTeamId(). */
    public void updateVoiceTeam(TeamItem team, DataCallback<TeamItem> callback) {
        VoiceTeam voiceTeam = team.getTeamId() == null ? null
                : StubServer.get().store(VoiceStore.class).getTeam(team.getTeamId());
        if (voiceTeam == null) {
            callback.deliver(null, new IllegalArgumentException("no voice team " + team.getTeamId()));
            return;
        }
        saveVoiceTeam(voiceTeam, team, callback);
    }

    private void saveVoiceTeam(VoiceTeam voiceTeam, TeamItem team, DataCallback<TeamItem> callback) {
        if (team.getName() == null || team.getName().trim().length() == 0) {
            callback.deliver(null, new IllegalArgumentException("empty team name"));
            return;
        }
        VoiceStore store = StubServer.get().store(VoiceStore.class);
        voiceTeam.setmTitleName(team.getName());
        voiceTeam.setmGameID(team.getGameId());
        String id = store.putTeam(voiceTeam);
        // kind 2 (entertainment) for the friend and "other" types, 1 (game) for the rest
        store.setTeamInfo(id, team.getType() == 2 || team.getType() == 3 ? 2 : 1, team.getSubGameName(), -1);
        team.setTeamId(id);
        team.setLeaderUid(voiceTeam.getmTeamLeaderId());
        store.putTeamForm(id, team);
        callback.deliver(store.getTeamForm(id), null);
    }
}
