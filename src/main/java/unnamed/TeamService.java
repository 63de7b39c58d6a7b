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
import stub.TeamStore;
import stub.VoiceStore;

/** Teams and topics, and the old voice room. */
public class TeamService {
    /** Posted with the Integer uid when a manager is unset (the name's spelling is the one its listeners use). */
    public static final String EVENT_UNSET_TEAM_MANAGER = "com.valnetec.core.manager.event.TYPE_UNSET_TEAM_MANGER";

    // ---- teams ("圈子"): the creation draft, kept until the team is made or given up

    private String draftName;
    private String draftImagePath;
    private String draftDescription;

    private static TeamStore teams() {
        return StubServer.get().store(TeamStore.class);
    }

    private static int myUid() {
        return ServiceLocator.get(UserSession.class).getCurrentUser().getUid();
    }

    private static <T> List<T> page(List<T> all, int page, int pageSize) {
        int from = Math.max(0, (page - 1) * pageSize);
        if (from >= all.size()) {
            return new ArrayList<T>();
        }
        return new ArrayList<T>(all.subList(from, Math.min(all.size(), from + pageSize)));
    }

    private static List<UserInfo> users(List<Integer> uids) {
        List<UserInfo> list = new ArrayList<UserInfo>();
        for (Integer uid : uids) {
            UserInfo user = StubServer.get().getUser(uid);
            if (user != null) {
                list.add(user);
            }
        }
        return list;
    }

    public String getDraftName() {
        return draftName;
    }

    public void setDraftName(String name) {
        draftName = name;
    }

    public String getDraftImagePath() {
        return draftImagePath;
    }

    public void setDraftImagePath(String path) {
        draftImagePath = path;
    }

    public String getDraftDescription() {
        return draftDescription;
    }

    public void setDraftDescription(String description) {
        draftDescription = description;
    }

    public void clearTeamDrafts() {
        draftName = null;
        draftImagePath = null;
        draftDescription = null;
    }

    /** Hands true to callback when no team has that name yet. */
    public void checkTeamName(String name, DataCallback<Boolean> callback) {
        callback.deliver(teams().findTeamByName(name) == null, null);
    }

    /** Makes a team owned by the signed-in user, who becomes its first member. */
    public void createTeam(String name, String description, String imagePath, DataCallback<TeamInfo> callback) {
        if (teams().findTeamByName(name) != null) {
            callback.deliver(null, new IllegalStateException("圈子名称已存在"));
            return;
        }
        TeamInfo team = new TeamInfo();
        team.setName(name);
        team.setDescription(description);
        team.setImagePath(imagePath);
        team.setOwnerUid(myUid());
        int teamId = teams().putTeam(team);
        teams().addMember(teamId, myUid());
        callback.deliver(teams().getTeam(teamId), null);
    }

    /** Changes the given fields of the team; null leaves a field as it is. */
    public void updateTeamInfo(int teamId, String name, String description, String teamType, DataCallback<TeamInfo> callback) {
        TeamInfo team = teams().getTeam(teamId);
        if (team == null) {
            callback.deliver(null, new IllegalArgumentException("圈子不存在"));
            return;
        }
        if (name != null) {
            team.setName(name);
        }
        if (description != null) {
            team.setDescription(description);
        }
        if (teamType != null) {
            team.setTeamType(teamType);
        }
        teams().putTeam(team);
        callback.deliver(teams().getTeam(teamId), null);
    }

    public TeamInfo getTeamInfo(int teamId) {
        return teams().getTeam(teamId);
    }

    /** One page (from 1) of the teams uid is a member of. */
    public void getHisTeams(int uid, int page, int pageSize, DataCallback<List<TeamInfo>> callback) {
        callback.deliver(page(teams().getTeamsOf(uid), page, pageSize), null);
    }

    /** One page (from 1) of the users banned from the team. */
    public void getBanList(int teamId, int page, int pageSize, DataCallback<List<UserInfo>> callback) {
        callback.deliver(users(page(teams().getBans(teamId), page, pageSize)), null);
    }

    /** Lifts the bans of uids; hands on the uids unbanned. */
    public void unbanUsers(int teamId, List<Integer> uids, DataCallback<List<Integer>> callback) {
        List<Integer> done = new ArrayList<Integer>(uids);
        for (Integer uid : done) {
            teams().unban(teamId, uid);
        }
        callback.deliver(done, null);
    }

    /** One page (from 1) of the team's deleted items. */
    public void getDeletedList(int teamId, int page, int pageSize, DataCallback<List<DeletedItem>> callback) {
        callback.deliver(page(teams().getDeleted(teamId), page, pageSize), null);
    }

    /** Restores the deleted items of those ids; hands on the ids restored. */
    public void restoreDeleted(int teamId, List<Integer> ids, DataCallback<List<Integer>> callback) {
        List<Integer> done = new ArrayList<Integer>();
        for (Integer id : ids) {
            if (teams().restore(teamId, id) != null) {
                done.add(id);
            }
        }
        callback.deliver(done, null);
    }

    public void getManagers(int teamId, DataCallback<List<UserInfo>> callback) {
        callback.deliver(users(teams().getManagers(teamId)), null);
    }

    /** Makes uids managers of the team; hands on the uids added. */
    public void addManagers(int teamId, List<Integer> uids, DataCallback<List<Integer>> callback) {
        for (Integer uid : uids) {
            teams().addManager(teamId, uid);
        }
        callback.deliver(new ArrayList<Integer>(uids), null);
    }

    /** Takes uid off the team's managers and posts EVENT_UNSET_TEAM_MANAGER with the uid. */
    public void unsetManager(int teamId, int uid) {
        teams().removeManager(teamId, uid);
        EventCenter.getInstance().post(EVENT_UNSET_TEAM_MANAGER, Integer.valueOf(uid));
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

    // ---- recent filters of the team list (kept by the app, newest first, each condition once)

    private final List<FilterCondition> recentFilters = new ArrayList<FilterCondition>();
    private long nextFilterId = 1;

    public List<FilterCondition> getRecentFilters() {
        return new ArrayList<FilterCondition>(recentFilters);
    }

    /** Keeps filter as the newest; the callback gets its row id. */
    public void insertFilter(FilterCondition filter, DataCallback<Long> callback) {
        recentFilters.remove(filter);
        recentFilters.add(0, filter);
        callback.deliver(nextFilterId++, null);
    }
}
