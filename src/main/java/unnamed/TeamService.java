/*
 * Answers the app's team features from the stores that StubServer.get() hands out. These cover
 * teams (their creation draft, members, bans, managers and deleted items), voice team lists,
 * banners and search keys, the one voice room the user is in, voice team forms, and topics with
 * first-page caches and drafts kept on the device. Results are handed to
 * DataCallback.deliver(value, error) inside the call itself. The only work done later is a room
 * change, which a store watcher reposts to the main thread. roomTeam, roomSeats and connectState
 * are set by enterRoom, refreshed by onRoomChanged and reset by exitRoom. changeSeat, the leader
 * actions, startTalking and sendTeamNotification do nothing or fail while no room is held.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.valnetec.core.CocoCoreApplication;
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
import stub.RoomStore;
import stub.StubServer;
import stub.TeamStore;
import stub.VoiceStore;
import stub.TopicStore;

/** Teams and topics, and the old voice room. */
public class TeamService {
    /** Posted with the Integer uid when a manager is unset (the name's spelling is the one its listeners use). */
    public static final String EVENT_UNSET_TEAM_MANAGER = "com.valnetec.core.manager.event.TYPE_UNSET_TEAM_MANGER";

    // ---- teams ("圈子"): the creation draft, kept until the team is made or given up

    private String draftName;
    /**
     * The draft fields are plain memory held by this object and are read back only through their
     * getters.
     */
    private String draftImagePath;
    private String draftDescription;

    /**
     * Looks the store up on every call instead of keeping it, so each call uses the store
     * StubServer.get() returns at that moment.
     */
    private static TeamStore teams() {
        return StubServer.get().store(TeamStore.class);
    }

    /**
     * Reads the uid from the session on every call, so ownership, bans and seats always follow
     * whoever is signed in at the time of the call.
     */
    private static int myUid() {
        return ServiceLocator.get(UserSession.class).getCurrentUser().getUid();
    }

    /**
     * Pages count from 1, and a page of 0 or below clamps to the first page. With 25 items and
     * pageSize 10, page 3 starts at 20 and returns items 20 to 24, while page 4 starts at 30 and
     * returns an empty list. The result is a new ArrayList, so callers may change it without
     * touching the store's list.
     */
    private static <T> List<T> page(List<T> all, int page, int pageSize) {
        int from = Math.max(0, (page - 1) * pageSize);
        if (from >= all.size()) {
            return new ArrayList<T>();
        }
        return new ArrayList<T>(all.subList(from, Math.min(all.size(), from + pageSize)));
    }

    /**
     * Uids for which getUser returns null are skipped, so the list can come back shorter than
     * uids. The order of uids is kept.
     */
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

    /**
     * Call this once the team is made or given up. The three getters then return null until the
     * next setter.
     */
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
        // A duplicate name fails before anything is written.
        if (teams().findTeamByName(name) != null) {
            callback.deliver(null, new IllegalStateException("圈子名称已存在"));
            return;
        }
        TeamInfo team = new TeamInfo();
        team.setName(name);
        team.setDescription(description);
        team.setImagePath(imagePath);
        team.setOwnerUid(myUid());
        // putTeam returns the new id. The owner is then added as the first member, and the
        // callback gets the team re-read from the store by that id.
        int teamId = teams().putTeam(team);
        teams().addMember(teamId, myUid());
        callback.deliver(teams().getTeam(teamId), null);
    }

    /** Changes the given fields of the team; null leaves a field as it is. */
    public void updateTeamInfo(int teamId, String name, String description, String teamType, DataCallback<TeamInfo> callback) {
        TeamInfo team = teams().getTeam(teamId);
        // An unknown team id fails with no change.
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
        // The changed team is stored again, and the callback gets what the store returns for
        // teamId.
        teams().putTeam(team);
        callback.deliver(teams().getTeam(teamId), null);
    }

    public TeamInfo getTeamInfo(int teamId) {
        return teams().getTeam(teamId);
    }

    /** One page (from 1) of the teams uid is a member of. */
    public void getHisTeams(int uid, int page, int pageSize, DataCallback<List<TeamInfo>> callback) {
        // The whole membership list is fetched and then cut by page(), so page 1 with pageSize 20
        // holds the first 20 teams.
        callback.deliver(page(teams().getTeamsOf(uid), page, pageSize), null);
    }

    /** One page (from 1) of the users banned from the team. */
    public void getBanList(int teamId, int page, int pageSize, DataCallback<List<UserInfo>> callback) {
        // The banned uids are paged first and resolved to users after. A page can therefore hold
        // fewer users than pageSize even when it is not the last page.
        callback.deliver(users(page(teams().getBans(teamId), page, pageSize)), null);
    }

    /** Lifts the bans of uids; hands on the uids unbanned. */
    public void unbanUsers(int teamId, List<Integer> uids, DataCallback<List<Integer>> callback) {
        // The copy is both the loop source and the result, so every uid passed in is reported,
        // whether or not it was banned, and the caller's list is not the one delivered.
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
            // A non-null result from restore means the item came back; only then is the topic
            // restored as well and the id reported. For ids [4, 9] where only 4 can be restored,
            // the callback gets [4].
            if (teams().restore(teamId, id) != null) {
                topics().restoreTopic(id);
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
        // Every uid passed in is reported as added, without a check against the store.
        for (Integer uid : uids) {
            teams().addManager(teamId, uid);
        }
        callback.deliver(new ArrayList<Integer>(uids), null);
    }

    /** Takes uid off the team's managers and posts EVENT_UNSET_TEAM_MANAGER with the uid. */
    public void unsetManager(int teamId, int uid) {
        // The event goes out after the removal, and its payload is the uid boxed as an Integer.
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
        // serverName wins over subServerName, and when both are null the zone is null, meaning any
        // zone. A single gameName becomes a one-element list, and null stays null.
        String zone = serverName != null ? serverName : subServerName;
        findTeams(pageSize, title, kind, params, gameName == null ? null : Arrays.asList(gameName), zone, false, callback);
    }

    /** Teams of any of gameNames. */
    public void queryTeamsByGames(int pageSize, String title, int kind, Map params, List<String> gameNames,
                                  DataCallback<Map> callback, int flag) {
        // A null gameNames reaches findTeams as an empty list, not as the null that queryTeams
        // passes on.
        findTeams(pageSize, title, kind, params, gameNames == null ? new ArrayList<String>() : gameNames, null, false, callback);
    }

    /** Teams with a free seat, for a quick match. */
    public void requestTeamList(int uid, int kind, int gameId, String gameName, String zone, DataCallback<Map> callback) {
        // Always asks for the first page of 20 teams of kind 0 with free set. Because params is
        // null, findTeams starts at offset 0.
        findTeams(20, null, 0, null, gameName == null ? null : Arrays.asList(gameName), zone, true, callback);
    }

    /** Teams whose name holds key, from offset. */
    public void searchTeams(int pageSize, String key, int offset, Map params, String gameName, String serverName,
                            String subServerName, DataCallback<Map> callback, int flag) {
        // The offset argument is wrapped in a new map because findTeams reads the offset only from
        // a map. The key goes in as the title filter.
        Map<String, Object> query = new HashMap<String, Object>();
        query.put("offset", offset);
        findTeams(pageSize, key, 0, query, gameName == null ? null : Arrays.asList(gameName), serverName, false, callback);
    }

    /**
     * Runs one store query and wraps the page as a map with "list", holding TeamItem rows, and
     * "offset". Echoing the offset lets a callback tell a first page (0) from a later one.
     */
    private void findTeams(int pageSize, String title, int kind, Map params, Collection<String> gameNames, String zone,
                           boolean free, DataCallback<Map> callback) {
        // A missing params map or a missing "offset" entry gives 0. A present entry must be an
        // Integer, or the cast fails.
        int offset = params != null && params.get("offset") != null ? (Integer) params.get("offset") : 0;
        VoiceStore store = StubServer.get().store(VoiceStore.class);
        // The names are copied into a LinkedHashSet, which drops duplicates and keeps their order;
        // null stays null.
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

    /**
     * The kind and the zone come from the store by team id, not from the VoiceTeam itself. The
     * game name and icon are set only when GameStore knows the game id; otherwise they keep
     * TeamItem's defaults.
     */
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
        // Each banner is a String array whose entries 0 and 1 go to the BannerItem constructor. An
        // array shorter than two throws ArrayIndexOutOfBoundsException.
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
        // When there are more keys than count, the result is a subList view backed by the store's
        // list, not a copy. With count 5 and 12 keys, the first 5 are delivered; with 3 keys, all
        // 3 are.
        callback.deliver(keys.size() > count ? keys.subList(0, count) : keys, null);
    }

    /**
     * Delivers the first KEY_PAGE team names holding key, starting at offset 0.
     */
    public void searchKeys(String key, String type, DataCallback<List<String>> callback) {
        callback.deliver(keys(key, 0), null);
    }

    /** The keys after the first page of searchKeys. */
    public void searchKeysSince(String key, String type, String since, DataCallback<List<String>> callback) {
        // Always the second page, offset 10 with ten names. With 25 matching teams, searchKeys
        // gives names 1 to 10 and this method gives 11 to 20.
        callback.deliver(keys(key, KEY_PAGE), null);
    }

    /**
     * The page size of keys(), which is also the offset searchKeysSince starts at.
     */
    private static final int KEY_PAGE = 10;

    /**
     * The keys are team names taken from a store query of kind 0 with no game or zone filter. Two
     * teams with the same name give the same key twice.
     */
    private List<String> keys(String key, int offset) {
        List<String> keys = new ArrayList<String>();
        for (VoiceTeam team : StubServer.get().store(VoiceStore.class).findTeams(0, null, null, key, -1, false, offset, KEY_PAGE)) {
            keys.add(team.getmTitleName());
        }
        return keys;
    }

    // ---- recent filters of the team list (kept by the app, newest first, each condition once)

    private final List<FilterCondition> recentFilters = new ArrayList<FilterCondition>();
    /**
     * The row id handed out by insertFilter grows on every insert, including one that only moves
     * an existing filter to the front.
     */
    private long nextFilterId = 1;

    public List<FilterCondition> getRecentFilters() {
        // A copy, so callers cannot reorder or change the list held here.
        return new ArrayList<FilterCondition>(recentFilters);
    }

    /** Keeps filter as the newest; the callback gets its row id. */
    public void insertFilter(FilterCondition filter, DataCallback<Long> callback) {
        // remove() goes by FilterCondition.equals, so an equal condition moves to index 0 instead
        // of appearing twice. For example, inserting A, then B, then A again leaves the list as
        // [A, B] and hands out ids 1, 2 and 3.
        recentFilters.remove(filter);
        recentFilters.add(0, filter);
        callback.deliver(nextFilterId++, null);
    }

    /**
     * These two flags are read and written only in synchronized methods.
     */
    private boolean pausedForRecording;
    private boolean mutedForRecording;

    // ---- old voice room

    /** Room voice stops playing while a voice message is recorded. */
    public synchronized void pauseForRecording() {
        pausedForRecording = true;
    }

    /** The room mic is muted while a voice message is recorded. */
    public synchronized void muteForRecording() {
        // The flag is set before the mic stops, so isMutedForRecording already reads true while
        // stopping.
        mutedForRecording = true;
        roomMic.stop();
    }

    public synchronized void unmuteAfterRecording() {
        mutedForRecording = false;
        // Only voice mode 1 (open mic) restarts the mic after recording. In mode 2 the mic waits
        // for the user to hold talk again, and startTalking itself does nothing unless the room is
        // connected.
        if (voiceMode == 1) {
            startTalking();
        }
    }

    public synchronized void resumeAfterRecording() {
        pausedForRecording = false;
    }

    public synchronized boolean isPausedForRecording() {
        return pausedForRecording;
    }

    /**
     * Watcher calls from the store are reposted here, so onRoomChanged and the listeners it calls
     * run on the main thread whatever thread the store uses.
     */
    private final Handler roomHandler = new Handler(Looper.getMainLooper());
    private final List<TeamStateListener> teamStateListeners = new ArrayList<TeamStateListener>();
    private final List<SpeakStateListener> speakStateListeners = new ArrayList<SpeakStateListener>();
    /**
     * unreadCounts maps a sender uid to private messages not yet read. seenPrivate maps a sender
     * uid to how many of that sender's messages are already counted as read, which is the base
     * countPrivateMessages subtracts.
     */
    private final Map<Integer, Integer> unreadCounts = new HashMap<Integer, Integer>();
    private final Map<Integer, Integer> seenPrivate = new HashMap<Integer, Integer>();
    private final RoomMic roomMic = new RoomMic();
    private TeamItem roomTeam;
    private List<SeatInfo> roomSeats = new ArrayList<SeatInfo>();
    private Runnable roomWatcher;
    /**
     * 0 while no room is held; otherwise one of the states listed at getConnectState.
     */
    private int connectState;
    /**
     * Starts in mode 2, push-to-talk.
     */
    private int voiceMode = 2;
    private boolean roomPageShown;
    private int tcpDebugOption;

    private VoiceStore voiceStore() {
        return StubServer.get().store(VoiceStore.class);
    }

    /** Takes the first empty seat of the team's room; the callback gets the team, or fails. */
    public void enterRoom(String teamId, DataCallback<TeamItem> callback) {
        TeamItem team = voiceStore().getRoomTeam(teamId);
        // Seat 0 asks the store for any free seat, and a negative result means none. The seat is
        // taken before any room already held is left, so when team B is full a user in room A
        // stays in A and gets the error.
        if (team == null || voiceStore().takeSeat(teamId, myUid(), 0) < 0) {
            callback.deliver(null, new IllegalStateException("no seat in " + teamId));
            return;
        }
        // Entering a different team leaves the old room first. exitRoom also resets roomWatcher,
        // so a watcher for the new team is registered below.
        if (roomTeam != null && !roomTeam.getTeamId().equals(teamId)) {
            exitRoom();
        }
        // One watcher at a time. Re-entering the same team keeps the watcher already registered
        // instead of adding a second one.
        if (roomWatcher == null) {
            roomWatcher = new Runnable() {
                public void run() {
                    roomHandler.post(new Runnable() {
                        public void run() {
                            onRoomChanged();
                        }
                    });
                }
            };
            voiceStore().addWatcher(teamId, roomWatcher);
        }
        roomTeam = team;
        roomSeats = voiceStore().getSeats(teamId);
        connectState = 2;
        // The private messages already present are added per sender to seenPrivate, so
        // countPrivateMessages treats them as read and counts only later ones as unread.
        for (VoiceTeamMessage message : voiceStore().getPrivateMessagesTo(myUid())) {
            seenPrivate.put(message.uid, seenPrivate.containsKey(message.uid) ? seenPrivate.get(message.uid) + 1 : 1);
        }
        callback.deliver(team, null);
    }

    public boolean isInRoom() {
        return roomTeam != null;
    }

    public TeamItem getTeamInfo() {
        return roomTeam;
    }

    public List<SeatInfo> getSeats() {
        return roomSeats;
    }

    /** The seat at index 0 to 7. */
    public SeatInfo getSeat(int index) {
        // Reads the last fetched seat list without a room check. An index outside the list throws
        // IndexOutOfBoundsException.
        return roomSeats.get(index);
    }

    /** Moves the user to the empty seat seatId (1 to 8). */
    public boolean changeSeat(int seatId) {
        // Outside a room this returns false. Unlike enterRoom, a takeSeat result of 0 counts as a
        // failure here.
        return roomTeam != null && voiceStore().takeSeat(roomTeam.getTeamId(), myUid(), seatId) > 0;
    }

    /** The leader locks or unlocks a seat. */
    public void setSeatLocked(int seatId, boolean locked) {
        // Only the room's leader passes this check, and that check also ensures roomTeam is not
        // null. Calls from anyone else are ignored without notice.
        if (hasBroadcastPermission()) {
            voiceStore().setSeatLocked(roomTeam.getTeamId(), seatId, locked);
        }
    }

    /** The leader removes a member from the room. */
    public void kickMember(int uid) {
        // The leader cannot remove themself this way.
        if (hasBroadcastPermission() && uid != myUid()) {
            voiceStore().leaveSeat(roomTeam.getTeamId(), uid);
        }
    }

    /** 2 connected, 3 link lost, 4 removed from the room, 5 team gone. */
    public int getConnectState() {
        return connectState;
    }

    /** The leader may broadcast the team to the players. */
    public boolean hasBroadcastPermission() {
        // Compares against the leader uid of the local roomTeam copy, which onRoomChanged
        // refreshes while the team exists and the link holds.
        return roomTeam != null && roomTeam.getLeaderUid() == myUid();
    }

    /** The server's news for the room: team, seats, the link, private messages. */
    private void onRoomChanged() {
        // A watcher call posted before exitRoom can still run after it; with no room held it
        // returns here.
        if (roomTeam == null) {
            return;
        }
        String teamId = roomTeam.getTeamId();
        TeamItem team = voiceStore().getRoomTeam(teamId);
        // The state starts from the current one. A missing team gives 5, and a lost link gives 3.
        // Otherwise roomTeam is refreshed and the state stays as it was.
        int state = connectState;
        if (team == null) {
            state = 5;
        } else if (!voiceStore().isLinked(teamId, myUid())) {
            state = 3;
        } else {
            roomTeam = team;
        }
        roomSeats = voiceStore().getSeats(teamId);
        boolean seated = false;
        // Only a seat with state 3 holding the user's uid counts as seated.
        for (SeatInfo seat : roomSeats) {
            seated |= seat.state == 3 && seat.uid == myUid();
        }
        // Being linked but not seated turns a connected state into 4, for example after the
        // leader's kickMember. A state already at 3, 4 or 5 is not set back to 2 here.
        if (state == 2 && !seated) {
            state = 4;
        }
        // The status event goes out only when the state changes, and any state other than 2 stops
        // the mic. Listeners and EVENT_REFRESH_ROOM fire on every call.
        if (state != connectState) {
            connectState = state;
            if (state != 2) {
                roomMic.stop();
            }
            EventCenter.getInstance().post(VoiceManager.EVENT_STATUS_UPDATED, state);
        }
        countPrivateMessages();
        // Listeners are called on a copy, so one may remove itself during its callback without a
        // ConcurrentModificationException.
        for (TeamStateListener listener : new ArrayList<TeamStateListener>(teamStateListeners)) {
            listener.onTeamChanged();
        }
        EventCenter.getInstance().post(VoiceManager.EVENT_REFRESH_ROOM, teamId);
    }

    /** New private messages from a seat-mate count as unread until the talk with them opens. */
    private void countPrivateMessages() {
        Map<Integer, Integer> received = new HashMap<Integer, Integer>();
        for (VoiceTeamMessage message : voiceStore().getPrivateMessagesTo(myUid())) {
            received.put(message.uid, received.containsKey(message.uid) ? received.get(message.uid) + 1 : 1);
        }
        boolean changed = false;
        for (Map.Entry<Integer, Integer> entry : received.entrySet()) {
            int seen = seenPrivate.containsKey(entry.getKey()) ? seenPrivate.get(entry.getKey()) : 0;
            // Unread is the number received minus the number already seen, when it is larger. With
            // 2 seen from uid 7 and 5 now received, uid 7 shows 3 unread. A sender with no new
            // messages keeps whatever unread count it had.
            if (entry.getValue() > seen) {
                unreadCounts.put(entry.getKey(), entry.getValue() - seen);
                changed = true;
            }
        }
        if (changed) {
            // The payload is the live unreadCounts map itself, not a copy like the one
            // getUnreadCounts returns.
            EventCenter.getInstance().post("com.valnetec.core.manager.event.TYPE_ON_NOTIFY_PRIVATE", unreadCounts);
        }
    }

    public Map<Integer, Integer> getUnreadCounts() {
        return new HashMap<Integer, Integer>(unreadCounts);
    }

    /** The private talk with uid is open: its messages are read. */
    public void onPrivateTalkOpened(int uid) {
        // The unread count is moved into seen. With 2 seen and 3 unread, seen becomes 5, so the
        // next count shows 0 for that sender until a sixth message arrives.
        Integer unread = unreadCounts.remove(uid);
        if (unread != null) {
            seenPrivate.put(uid, (seenPrivate.containsKey(uid) ? seenPrivate.get(uid) : 0) + unread);
        }
    }

    public void addTeamStateListener(TeamStateListener listener) {
        // contains() goes by equals, so adding the same listener twice has no effect. Listeners
        // are called in the order they were added.
        if (!teamStateListeners.contains(listener)) {
            teamStateListeners.add(listener);
        }
    }

    public void removeTeamStateListener(TeamStateListener listener) {
        teamStateListeners.remove(listener);
    }

    public void addSpeakStateListener(SpeakStateListener listener) {
        if (!speakStateListeners.contains(listener)) {
            speakStateListeners.add(listener);
        }
    }

    public void removeSpeakStateListener(SpeakStateListener listener) {
        speakStateListeners.remove(listener);
    }

    /** The room page shows: the seats are fetched again. */
    public void onRoomPageResumed() {
        // The flag only feeds the page line of getVoiceStats.
        roomPageShown = true;
        if (roomTeam != null) {
            roomSeats = voiceStore().getSeats(roomTeam.getTeamId());
        }
    }

    public void onRoomPagePaused() {
        roomPageShown = false;
    }

    /** The room page is left: push-to-talk cannot stay held. */
    public void onRoomPageLeft() {
        // Only push-to-talk (mode 2) stops the mic when the page is left; an open mic (mode 1)
        // keeps running.
        if (voiceMode == 2) {
            stopTalking();
        }
    }

    public int getVoiceMode() {
        return voiceMode;
    }

    /** Mode 1 keeps the mic open while in the room; mode 2 opens it only while held. */
    public void setVoiceMode(int mode) {
        voiceMode = mode;
        // The mode is stored whatever its value, and any mode other than 1 stops the mic.
        if (mode == 1) {
            startTalking();
        } else {
            stopTalking();
        }
    }

    public boolean isTalking() {
        return roomMic.isRunning();
    }

    public void startTalking() {
        // The mic starts only in a room that is connected (state 2).
        if (roomTeam == null || connectState != 2) {
            return;
        }
        roomMic.start(roomTeam.getTeamId(), myUid(), new RoomMic.LevelListener() {
            public void onLevel(int level) {
                // For each level reading, the speakers are the seated users (state 3) marked
                // isSpeaking in the last fetched seats. Every SpeakStateListener gets the level
                // together with those uids.
                List<Integer> speakers = new ArrayList<Integer>();
                for (SeatInfo seat : roomSeats) {
                    if (seat.state == 3 && seat.isSpeaking) {
                        speakers.add(seat.uid);
                    }
                }
                for (SpeakStateListener listener : new ArrayList<SpeakStateListener>(speakStateListeners)) {
                    listener.onSpeakState(level, speakers);
                }
            }
        });
    }

    public void stopTalking() {
        roomMic.stop();
    }

    private android.media.AudioManager audio() {
        // Fetched from the application context on every call.
        return (android.media.AudioManager) CocoCoreApplication.getContext().getSystemService(Context.AUDIO_SERVICE);
    }

    public boolean isSpeakerOn() {
        return audio().isSpeakerphoneOn();
    }

    /** With a headset plugged in the speaker cannot be switched. */
    public boolean isSpeakerLocked() {
        return audio().isWiredHeadsetOn();
    }

    public void openSpeaker() {
        // With a wired headset on, openSpeaker does nothing, while closeSpeaker always applies.
        if (!isSpeakerLocked()) {
            audio().setSpeakerphoneOn(true);
        }
    }

    public void closeSpeaker() {
        audio().setSpeakerphoneOn(false);
    }

    /** Changes the room's team; the leader alone may. */
    public void updateTeam(String teamId, String name, int coverType, int recruitState, String description, int gameId,
                           String coverUrl, String region, int capacity, String tags, DataCallback<TeamItem> callback) {
        TeamItem team = voiceStore().getRoomTeam(teamId);
        // An unknown team, or a caller who is not its leader, gets an error and nothing changes.
        // The callback may be null here, so both deliveries are guarded.
        if (team == null || team.getLeaderUid() != myUid()) {
            if (callback != null) {
                callback.deliver(null, new IllegalStateException("not the leader of " + teamId));
            }
            return;
        }
        // Every field is overwritten with the value given, so a caller changing one field must
        // pass the others as they are.
        team.setName(name);
        team.setCoverType(coverType);
        team.setRecruitState(recruitState);
        team.setDescription(description);
        team.setGameId(gameId);
        team.setCoverUrl(coverUrl);
        team.setRegion(region);
        team.setCapacity(capacity);
        team.setTags(tags);
        voiceStore().putRoomTeam(team);
        if (callback != null) {
            callback.deliver(team, null);
        }
    }

    /** A chat line to the room; blank text is not sent. */
    public void sendRoomMessage(List<Integer> toUids, String text, String type, String teamId, DataCallback<Boolean> callback) {
        // Null text, or text made only of whitespace, fails with the localized
        // voice_room_empty_message string.
        if (text == null || text.trim().length() == 0) {
            callback.deliver(null, new IllegalArgumentException(CocoCoreApplication.getContext().getString(com.valnetec.coco.R.string.voice_room_empty_message)));
            return;
        }
        UserInfo me = ServiceLocator.get(UserSession.class).getCurrentUser();
        VoiceTeamMessage message = new VoiceTeamMessage();
        // Stored as a text message carrying the sender's uid and nickname and the current time in
        // milliseconds.
        message.type = VoiceTeamMessage.TYPE_TEXT;
        message.uid = me.getUid();
        message.nickname = me.getNickname();
        message.content = text;
        message.time = System.currentTimeMillis();
        voiceStore().addMessage(teamId, message);
        callback.deliver(Boolean.TRUE, null);
    }

    /** Broadcasts the room's team to the players with the given option lines. */
    public void sendTeamNotification(int kind, String title, int count, String content, List<String> options,
                                     DataCallback<Boolean> callback, int channel) {
        // Only the room's leader may broadcast; anyone else gets an error.
        if (roomTeam == null || !hasBroadcastPermission()) {
            callback.deliver(null, new IllegalStateException("no broadcast permission"));
            return;
        }
        // The store gets the room's team id and the option lines.
        voiceStore().addNotification(roomTeam.getTeamId(), options);
        callback.deliver(Boolean.TRUE, null);
    }

    /** Sets the voice transport's TCP option (0 or 1) and returns the option now in force. */
    public Object sendTcpDebugCommand(int option) {
        // The option is stored as given and returned boxed as an Integer. getVoiceStats shows it
        // as tcp=.
        tcpDebugOption = option;
        return tcpDebugOption;
    }

    /** Lines about the room's voice for the debug panel. */
    public List<String> getVoiceStats() {
        List<String> lines = new ArrayList<String>();
        // The first line reads, for example, "mode=2 talking=false tcp=0". One line per seated
        // user follows.
        lines.add("mode=" + voiceMode + " talking=" + isTalking() + " tcp=" + tcpDebugOption);
        lines.add("state=" + connectState + " page=" + (roomPageShown ? "shown" : "hidden"));
        for (SeatInfo seat : roomSeats) {
            if (seat.state == 3) {
                lines.add(seat.uid + " " + seat.nickname + (seat.isSpeaking ? " speaking" : ""));
            }
        }
        return lines;
    }

    public void exitRoom() {
        // With no room held, this does nothing: no listener call and no event.
        if (roomTeam == null) {
            return;
        }
        String teamId = roomTeam.getTeamId();
        // The mic stops and the watcher is removed before the room fields are cleared. roomWatcher
        // goes back to null so that the next enterRoom registers a fresh one.
        roomMic.stop();
        voiceStore().removeWatcher(teamId, roomWatcher);
        roomWatcher = null;
        roomTeam = null;
        roomSeats = new ArrayList<SeatInfo>();
        connectState = 0;
        // The seat is left after the local state is reset, using the team id saved above.
        voiceStore().leaveSeat(teamId, myUid());
        // Listeners get onTeamExited on a copy, and EVENT_EXIT_ROOM then carries the team id that
        // was left.
        for (TeamStateListener listener : new ArrayList<TeamStateListener>(teamStateListeners)) {
            listener.onTeamExited();
        }
        EventCenter.getInstance().post(VoiceManager.EVENT_EXIT_ROOM, teamId);
    }

    public synchronized boolean isMutedForRecording() {
        return mutedForRecording;
    }

    // ---- creating and editing a voice team

    /** Creates the voice team on the server, led by the signed-in user; hands back the team with its id. */
    public void createVoiceTeam(TeamItem team, DataCallback<TeamItem> callback) {
        VoiceTeam voiceTeam = new VoiceTeam();
        // The signed-in user leads the new team, which always gets 8 seats.
        voiceTeam.setmTeamLeaderId(ServiceLocator.get(UserSession.class).getCurrentUser().getUid());
        voiceTeam.setmSeatNum(8);
        saveVoiceTeam(voiceTeam, team, callback);
    }

    /** Saves the form of the team of team.getTeamId(): a voice team, an old room's team or a voice room. */
    public void updateVoiceTeam(TeamItem team, DataCallback<TeamItem> callback) {
        String id = team.getTeamId();
        // A null id makes all three lookups empty, so the update fails with voice_team_gone. The
        // three lookups cover a voice team, a room team and a room in RoomStore.
        VoiceTeam voiceTeam = id == null ? null
                : StubServer.get().store(VoiceStore.class).getTeam(team.getTeamId());
        TeamItem room = id == null ? null : voiceStore().getRoomTeam(id);
        boolean radio = id != null && StubServer.get().store(RoomStore.class).getRoom(id) != null;
        if (voiceTeam == null && room == null && !radio) {
            callback.deliver(null, new IllegalArgumentException(CocoCoreApplication.getContext().getString(com.valnetec.coco.R.string.voice_team_gone)));
            return;
        }
        // An empty name goes to saveVoiceTeam even when no voice team exists, and there it fails
        // on the blank name before voiceTeam is used. A name of spaces only goes to the room or
        // radio branch instead.
        if (voiceTeam != null || team.getName().length() == 0) {
            saveVoiceTeam(voiceTeam, team, callback);
        } else if (room != null) {
            // A room team takes over the form's name, type, game, sub-game and public flag, and
            // the callback gets the stored room.
            room.setName(team.getName());
            room.setType(team.getType());
            room.setGameId(team.getGameId());
            room.setGameName(team.getGameName());
            room.setGameIcon(team.getGameIcon());
            room.setSubGameId(team.getSubGameId());
            room.setSubGameName(team.getSubGameName());
            room.setSubGameIcon(team.getSubGameIcon());
            room.setPublicTeam(team.isPublicTeam());
            voiceStore().putRoomTeam(room);
            callback.deliver(room, null);
        } else {
            // Type 2 is saved as 0, and every other type as it is, so 3 stays 3. The callback gets
            // the form as passed in.
            ServiceLocator.get(RoomSeatService.class).saveRoom(id, team.getName(), team.getType() == 2 ? 0 : team.getType());
            callback.deliver(team, null);
        }
    }

    private void saveVoiceTeam(VoiceTeam voiceTeam, TeamItem team, DataCallback<TeamItem> callback) {
        // A null or blank name fails before anything is written.
        if (team.getName() == null || team.getName().trim().length() == 0) {
            callback.deliver(null, new IllegalArgumentException("empty team name"));
            return;
        }
        VoiceStore store = StubServer.get().store(VoiceStore.class);
        voiceTeam.setmTitleName(team.getName());
        voiceTeam.setmGameID(team.getGameId());
        // The id putTeam returns is the one written back into the form and used for every
        // following store call.
        String id = store.putTeam(voiceTeam);
        // kind 2 (entertainment) for the friend and "other" types, 1 (game) for the rest
        store.setTeamInfo(id, team.getType() == 2 || team.getType() == 3 ? 2 : 1, team.getSubGameName(), -1);
        // The caller's TeamItem is changed in place with the id and the leader uid before it is
        // stored as the form. The callback gets the form read back from the store.
        team.setTeamId(id);
        team.setLeaderUid(voiceTeam.getmTeamLeaderId());
        store.putTeamForm(id, team);
        callback.deliver(store.getTeamForm(id), null);
    }

    // ---- topics: lists, caches of the last first page, drafts, writing, admin

    public static final String TYPE_COLLECT_TOPIC = "com.valnetec.core.manager.event.TYPE_COLLECT_TOPIC";
    public static final String TYPE_CLEAR_ALL_MY_HISTORY = "com.valnetec.core.manager.event.TYPE_REMINDER_CLEAR_ALL_MY_HISTORY";
    public static final String TYPE_CLEAR_ALL_REPLY_ME = "com.valnetec.core.manager.event.TYPE_REMINDER_CLEAR_ALL_REPLY_ME";

    /**
     * Each cache holds the last first page fetched for its list, and the get methods serve from it
     * without a store call. They stay empty until a request with a negative lastId.
     */
    private final List<CollectionItem> collectionCache = new ArrayList<CollectionItem>();
    private final List<ReplyItem> replyCache = new ArrayList<ReplyItem>();
    private final List<MyTopicItem> myTopicCache = new ArrayList<MyTopicItem>();
    private final List<ReplyMeItem> replyMeCache = new ArrayList<ReplyMeItem>();

    private static TopicStore topics() {
        return StubServer.get().store(TopicStore.class);
    }

    /**
     * A copy of at most max items; a max larger than the list returns the whole list. max must not
     * be negative, or subList throws.
     */
    private static <T> List<T> head(List<T> list, int max) {
        return new ArrayList<T>(list.subList(0, Math.min(max, list.size())));
    }

    /**
     * Only a first-page request, with a negative lastId, replaces the cache. For example,
     * requestMyTopics(-1, 20) refills it, and requestMyTopics(57, 20) leaves it alone.
     */
    private static <T> void keepFirstPage(List<T> cache, int lastId, List<T> page) {
        if (lastId < 0) {
            cache.clear();
            cache.addAll(page);
        }
    }

    /**
     * page and size go to the store as they are, with no cache involved.
     */
    public void getHisTopics(int uid, int page, int size, DataCallback<List<MyTopicItem>> callback) {
        callback.deliver(topics().getUserTopics(uid, page, size), null);
    }

    public List<MyTopicItem> getMyTopics(int max) {
        return head(myTopicCache, max);
    }

    public void requestMyTopics(int lastId, int count, DataCallback<List<MyTopicItem>> callback) {
        List<MyTopicItem> list = topics().getUserTopicsBefore(myUid(), lastId, count);
        keepFirstPage(myTopicCache, lastId, list);
        callback.deliver(list, null);
    }

    public List<CollectionItem> getCollections(int max) {
        return head(collectionCache, max);
    }

    public void requestCollections(int lastId, int count, DataCallback<List<CollectionItem>> callback) {
        List<CollectionItem> list = topics().getCollections(myUid(), lastId, count);
        keepFirstPage(collectionCache, lastId, list);
        callback.deliver(list, null);
    }

    /** Collects or drops topicId; TYPE_COLLECT_TOPIC then carries the topic id. */
    public void collectTopic(int topicId, boolean collect, DataCallback<Boolean> callback) {
        // The event is posted for collecting and for dropping alike, carrying the topic id. The
        // callback gets the collect flag, not a store result.
        topics().collect(myUid(), topicId, collect);
        EventCenter.getInstance().post(TYPE_COLLECT_TOPIC, topicId);
        callback.deliver(collect, null);
    }

    public void requestHistory(int lastId, int count, DataCallback<List<HistoryItem>> callback) {
        callback.deliver(topics().getHistory(myUid(), lastId, count), null);
    }

    public void clearHistory() {
        topics().clearHistory(myUid());
        // The event carries no payload.
        EventCenter.getInstance().post(TYPE_CLEAR_ALL_MY_HISTORY, null);
    }

    public List<ReplyItem> getReplyList(int max) {
        return head(replyCache, max);
    }

    public void requestReplies(int lastId, int count, DataCallback<List<ReplyItem>> callback) {
        List<ReplyItem> list = topics().getRepliesBy(myUid(), lastId, count);
        keepFirstPage(replyCache, lastId, list);
        callback.deliver(list, null);
    }

    public List<ReplyMeItem> getCachedReplies() {
        return new ArrayList<ReplyMeItem>(replyMeCache);
    }

    /** Hands over the replies to me kept from the last visit. */
    public void loadInitialReplies(DataCallback<List<ReplyMeItem>> callback) {
        // Before any requestRepliesBefore with a negative lastId, this delivers an empty list.
        callback.deliver(getCachedReplies(), null);
    }

    public void requestRepliesBefore(int lastId, int count, DataCallback<List<ReplyMeItem>> callback) {
        List<ReplyMeItem> list = topics().getRepliesTo(myUid(), lastId, count);
        keepFirstPage(replyMeCache, lastId, list);
        callback.deliver(list, null);
    }

    public void clearRepliesToMe() {
        // The cache is cleared together with the store, so getCachedReplies agrees with it before
        // the event goes out.
        topics().clearRepliesTo(myUid());
        replyMeCache.clear();
        EventCenter.getInstance().post(TYPE_CLEAR_ALL_REPLY_ME, null);
    }

    public void addSearchHistory(String keyword) {
        ServiceLocator.get(SearchManager.class).addSearchHistory(keyword);
    }

    public void searchTopics(String keyword, DataCallback<List<MyTopicItem>> callback) {
        callback.deliver(topics().searchTopics(keyword), null);
    }

    /**
     * This overload, with a keyword and a callback only, searches topic-store teams (TeamInfo).
     * The overload taking a page size searches voice teams.
     */
    public void searchTeams(String keyword, DataCallback<List<TeamInfo>> callback) {
        callback.deliver(topics().searchTeams(keyword), null);
    }

    /** The topic, recorded in my browsing history; fails when it is gone. */
    public void getTopicDetail(int topicId, DataCallback<MyTopicItem> callback) {
        // A missing topic delivers null along with the error. A topic that exists is added to the
        // user's history first and marked collected or not.
        MyTopicItem topic = topics().getTopic(topicId);
        if (topic != null) {
            topics().addHistory(myUid(), topicId);
            topic.collected = topics().isCollected(myUid(), topicId);
            TeamInfo team = StubServer.get().store(TeamStore.class).getTeam(topic.teamId);
            // canManage is true for the team's owner or one of its managers. It is false when the
            // team no longer exists.
            topic.canManage = team != null && (team.getOwnerUid() == myUid()
                    || StubServer.get().store(TeamStore.class).getManagers(topic.teamId).contains(myUid()));
        }
        callback.deliver(topic, topic == null ? new IllegalStateException("话题已删除") : null);
    }

    public List<ReplyItem> getTopicReplies(int topicId) {
        return topics().getTopicReplies(topicId);
    }

    // drafts, kept on the device: title and content of a new topic by team, a reply by topic

    private static PreferenceStore prefs() {
        return PreferenceStore.getInstance(CocoCoreApplication.getContext());
    }

    /** {title, content} of the saved draft of a topic in teamId, or null. */
    public String[] loadTopicDraft(int teamId) {
        // A draft counts as saved only when its content key exists; a missing title then reads as
        // "". The keys are per team id, so each team keeps one topic draft.
        String content = prefs().getString("topic_draft_content_" + teamId, null);
        return content == null ? null : new String[] {prefs().getString("topic_draft_title_" + teamId, ""), content};
    }

    public void saveTopicDraft(int teamId, String title, String content) {
        prefs().putString("topic_draft_title_" + teamId, title);
        prefs().putString("topic_draft_content_" + teamId, content);
    }

    public void clearTopicDraft(int teamId) {
        prefs().remove("topic_draft_title_" + teamId);
        prefs().remove("topic_draft_content_" + teamId);
    }

    public String loadReplyDraft(int topicId) {
        return prefs().getString("reply_draft_" + topicId, null);
    }

    public void saveReplyDraft(int topicId, String content) {
        prefs().putString("reply_draft_" + topicId, content);
    }

    public void clearReplyDraft(int topicId) {
        prefs().remove("reply_draft_" + topicId);
    }

    /** Content as sent: each "<图N>" mark becomes "<img:path>" of image N. */
    static String withImageMarks(String content, List<String> images) {
        // Marks count from 1, so image 0 replaces "<图1>". For example, "a<图1>b<图2>" with images
        // [p, q] becomes "a<img:p>b<img:q>". A mark with no matching image is left as it is.
        for (int i = 0; i < images.size(); i++) {
            content = content.replace(String.format("<图%d>", i + 1), String.format("<img:%s>", images.get(i)));
        }
        return content;
    }

    /**
     * Returns an error when the signed-in user is banned in the team, or null otherwise, so the
     * result can go straight into deliver as the error.
     */
    private static Throwable bannedIn(int teamId) {
        return StubServer.get().store(TeamStore.class).getBans(teamId).contains(myUid())
                ? new IllegalStateException("你已被禁言") : null;
    }

    public void createTopic(int teamId, String title, String content, List<String> images, DataCallback<Integer> callback) {
        // A missing team is reported before a ban. On any error the id is -1 and no topic is
        // added.
        Throwable error = StubServer.get().store(TeamStore.class).getTeam(teamId) == null
                ? new IllegalStateException("圈子不存在") : bannedIn(teamId);
        int id = error != null ? -1 : topics().addTopic(myUid(), teamId, title, withImageMarks(content, images), images);
        callback.deliver(id, error);
    }

    public void updateTopic(int topicId, String title, String content, List<String> images, DataCallback<Boolean> callback) {
        boolean ok = topics().updateTopic(myUid(), topicId, title, withImageMarks(content, images), images);
        // A false result from the store is delivered together with an error.
        callback.deliver(ok, ok ? null : new IllegalStateException("无法修改该话题"));
    }

    public void replyTopic(int replyType, int topicId, int replyId, String content, List<String> images, DataCallback<Integer> callback) {
        MyTopicItem topic = topics().getTopic(topicId);
        // The ban is checked in the team the topic belongs to. A deleted topic gives id -1 with an
        // error, and no reply is added.
        Throwable error = topic == null ? new IllegalStateException("话题已删除") : bannedIn(topic.teamId);
        int id = error != null ? -1 : topics().addReply(myUid(), topicId, replyId, withImageMarks(content, images), images);
        callback.deliver(id, error);
    }

    public void setTop(int topicId, int top, DataCallback<Boolean> callback) {
        // Only a value of 1 pins the topic; any other value unpins it, and the callback gets the
        // same flag.
        topics().setTop(topicId, top == 1);
        callback.deliver(top == 1, null);
    }

    public void deleteTopic(int topicId, boolean restorable, DataCallback<Boolean> callback) {
        boolean ok = topics().deleteTopic(topicId, restorable);
        callback.deliver(ok, ok ? null : new IllegalStateException("话题已删除"));
    }

    public void banUser(int teamId, int uid, DataCallback<Boolean> callback) {
        // The ban is written, and the callback always gets true.
        StubServer.get().store(TeamStore.class).ban(teamId, uid);
        callback.deliver(true, null);
    }
}
