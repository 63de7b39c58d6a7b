/*
 * Serves the voice-team screens from the StubServer stores. The list queries read the team, game
 * and plan stores and answer through DataCallback.deliver before they return. The room side keeps
 * a single current room in fields: the team, its seats, the message count, the connection state
 * and the mic. Server pushes and room-watcher calls are reposted onto the main looper through one
 * Handler, then turned into EventCenter posts and listener calls. enterRoom must come first:
 * without a current team the seat, chat and recording calls do nothing or return empty, and
 * exitRoom undoes it. Matching polls the stores on the same handler and ends in enterRoom.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import com.valnetec.core.manager.model.GameInfo;
import com.valnetec.core.manager.model.VoiceTeam;
import com.valnetec.core.manager.model.VoiceTeamCache;
import com.valnetec.core.manager.model.VoiceTeamPlan;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stub.GameStore;
import stub.StubServer;
import stub.TeamStore;
import stub.VoiceStore;
import com.valnetec.core.manager.model.GameMemberInfo;
import com.valnetec.core.manager.model.ContactInfo;
import java.util.Collections;
import java.util.Comparator;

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
        // The member list is read on every call but is used only when relativeKind is
        // RELATIVE_KIND_MEMBERS.
        List<Integer> members = StubServer.get().store(TeamStore.class).getMembers(teamId);
        // Only the key's presence counts and its value is ignored, so a map holding free_seat
        // mapped to false still filters.
        boolean freeSeat = filter != null && filter.containsKey(FILTER_FREE_SEAT);
        List<VoiceTeamCache> list = new ArrayList<VoiceTeamCache>();
        for (VoiceTeam team : StubServer.get().store(VoiceStore.class).getTeams()) {
            // The check sits at the top of the loop, so a count of 0 or less gives an empty list,
            // and a count of 3 stops after the third accepted team.
            if (list.size() >= count) {
                break;
            }
            GameInfo game = StubServer.get().store(GameStore.class).getGame(team.getmGameID());
            // When a name is given, a team whose game the store does not know is skipped rather
            // than kept.
            if (!TextUtils.isEmpty(gameName) && (game == null || !gameName.equals(game.getmName()))) {
                continue;
            }
            if (relativeKind == RELATIVE_KIND_MEMBERS && !members.contains(team.getmTeamLeaderId())) {
                continue;
            }
            // For example, 8 seats with 8 online counts as full and is skipped, while 7 online
            // passes.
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
        // The callback runs before this method returns, with a null error.
        callback.deliver(list, null);
    }

    // ---- team and plan lists (results map: "list" and the "offset" it starts at; a request's map may hold "offset")

    public void requestBannerList(DataCallback<List<BannerItem>> callback) {
        List<BannerItem> banners = new ArrayList<BannerItem>();
        // Each store entry is a string array whose first two elements become the item, kept in
        // store order.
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
            // The containsKey check keeps, for each name, the first matching plan in store order;
            // later plans of the same game are ignored.
            if (game != null && gameNames.contains(game.getmName()) && !plans.containsKey(game.getmName())) {
                plans.put(game.getmName(), plan);
            }
        }
        callback.deliver(plans, null);
    }

    /** A group's voice teams, a page of pageSize from filter's "offset". */
    public void loadTeams(int groupId, int pageSize, Map filter, DataCallback callback) {
        int offset = offset(filter);
        // The page's start offset is returned in the result, so the caller can compute the next
        // request's offset from it.
        List<VoiceTeam> teams = StubServer.get().store(VoiceStore.class).findTeams(0, null, null, null, groupId, false, offset, pageSize);
        callback.deliver(result(teams, offset), null);
    }

    /** The teams of a game now running, 20 a page from data's "offset". */
    public void requestVoiceTeams(String gameName, int ts, Map data, DataCallback<Map> callback) {
        int offset = offset(data);
        // A null game name passes a null name list instead of a one-element list.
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
        // Trace: with 25 matching plans, pageIndex 2 and pageSize 10 give from 20 and a sublist
        // from 20 to 25 of five plans. pageIndex 3 clamps from to 25, giving an empty list with
        // offset 25 instead of subList throwing.
        int from = Math.min(pageIndex * pageSize, plans.size());
        callback.deliver(result(plans.subList(from, Math.min(from + pageSize, plans.size())), from), null);
    }

    private static int offset(Map params) {
        // A missing map or key means offset 0; a value that is present must be an Integer, or the
        // cast throws.
        return params != null && params.get("offset") != null ? (Integer) params.get("offset") : 0;
    }

    private static Map result(List<?> list, int offset) {
        Map<String, Object> result = new HashMap<String, Object>();
        // The list is copied so the result is not a view backed by the caller's list, such as the
        // plans subList.
        result.put("list", new ArrayList<Object>(list));
        result.put("offset", offset);
        return result;
    }

    /** Hands callback, for each game name, one cache entry per voice team of that game. */
    public void loadTeamsForGames(List<String> gameNames, DataCallback<Map<String, List<VoiceTeamCache>>> callback) {
        Map<String, List<VoiceTeamCache>> result = new HashMap<String, List<VoiceTeamCache>>();
        List<VoiceTeam> teams = StubServer.get().store(VoiceStore.class).getTeams();
        // Games are walked in store order; a requested name that no game has gets no key in the
        // result at all.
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

    public static final String EVENT_REFRESH_ROOM = "com.valnetec.core.manager.event.TYPE_REFRESH_VOICE_TEAM_ROOM";
    public static final String EVENT_EXIT_ROOM = "com.valnetec.core.manager.event.TYPE_EXIT_VOICE_TEAM_ROOM";
    public static final String EVENT_STATUS_UPDATED = "com.valnetec.core.manager.event.TYPE_STATUS_UPDATED";
    public static final String EVENT_ENTER_ROOM = "com.valnetec.core.manager.event.TYPE_ENTER_VOICE_TEAM_ROOM";
    public static final String EVENT_NEW_MESSAGE = "com.valnetec.core.manager.event.VoiceTeamEvent.TYPE_ON_NEW_VT_MESSAGE";

    /**
     * Pushes, watcher callbacks and matching all run through this main-looper handler, so on those
     * paths the room fields change on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<RecordStateListener> recordStateListeners = new ArrayList<RecordStateListener>();
    private final List<VoiceTeamListener> voiceTeamListeners = new ArrayList<VoiceTeamListener>();
    private VoiceTeam currentTeam;
    /**
     * This list is replaced, never cleared in place, so a caller still holding the old list from
     * getSeats keeps a stale snapshot.
     */
    private List<SeatInfo> seats = new ArrayList<SeatInfo>();
    /**
     * Holds the size of the room's message list at the last check; onRoomChanged posts a
     * new-message event whenever the size differs, including when it shrinks.
     */
    private int messageCount;
    private int connectionState;
    /**
     * Defaults to mode 2, so entering a room does not start recording until setMicMode(1) is
     * called.
     */
    private int micMode = 2;
    /**
     * Gates only the VoiceTeamListener callbacks; onRoomChanged posts its events whether this is
     * set or not.
     */
    private boolean roomUpdates;
    private final RoomMic mic = new RoomMic();
    /**
     * The one watcher for the current room; it is non-null only between enterRoom registering it
     * and exitRoom removing it.
     */
    private Runnable watcher;
    private int matchGameId;
    private int matchStatus;
    /**
     * Measured on SystemClock.uptimeMillis, which wall-clock changes do not affect and which does
     * not advance during deep sleep.
     */
    private long matchingEndTime;

    private VoiceStore store() {
        return StubServer.get().store(VoiceStore.class);
    }

    /** The server's pushes reach the main thread as the app's events. */
    public VoiceManager() {
        // Registered once per instance and never removed here; each push is reposted so
        // onServerPush always runs on the main looper.
        store().addPush(new VoiceStore.Push() {
            public void onPush(final String what, final String id) {
                handler.post(new Runnable() {
                    public void run() {
                        onServerPush(what, id);
                    }
                });
            }
        });
    }

    private void onServerPush(String what, String id) {
        // Shared prefix of the event names built in this method.
        String ev = "com.valnetec.core.manager.event.";
        EventCenter events = EventCenter.getInstance();
        if (what.equals("started")) {
            events.post(ev + "VoiceTeamEvent.TYPE_ON_STARTED_VOICE_TEAM_LIST_UPDATED", new VoiceTeamEvent());
            events.post(ev + "VoiceTeamEvent.TYPE_ON_VOICE_TEAM_START_AND_NOT_BOOKING", id);
        } else if (what.equals("leader")) {
            events.post(ev + "VoiceTeamEvent.TYPE_ON_VOICE_TEAM_PLAN_LEADER_CHANGED", id);
        } else if (what.equals("banners")) {
            events.post(ev + "TYPE_ON_REFRESH_VT_BANNER", new RefreshBannerEvent());
        } else {
            // Every kind of push other than started, leader and banners lands in this branch,
            // including kinds it does not recognise.
            if (what.equals("plan_gone")) {
                events.post(ev + "VoiceTeamEvent.TYPE_ON_VOICE_TEAM_PLAN_DESTROY", id);
            } else if (what.equals("team_gone")) {
                // a started plan's team ends its plan
                for (VoiceTeamPlan plan : store().getPlans()) {
                    // Maps a team id to the id of the plan that was started as that team, so the
                    // finish event carries the plan's id; an id that no plan was started as passes
                    // through unchanged.
                    id = id.equals(store().getStartedTeam(plan.getmVoiceTeamID())) ? plan.getmVoiceTeamID() : id;
                }
                events.post(ev + "TYPE_UPDATE_VT_FINISH", new TeamFinishEvent(id));
            }
            // Posted for plan_gone, team_gone and any unrecognised push alike.
            events.post(TeamEventTypes.TEAM_EVENT, new TeamEvent());
            events.post(ev + "TYPE_ON_REFRESH_VT_UI", new RefreshUiEvent());
        }
    }

    private int myUid() {
        return ServiceLocator.get(UserSession.class).getCurrentUser().getUid();
    }

    // ---- entering and leaving

    /** Takes the first empty seat of the team's room; the callback gets the team, or fails. */
    public void enterRoom(String voiceTeamId, DataCallback<VoiceTeam> callback) {
        VoiceTeam team = store().getTeam(voiceTeamId);
        // The seat is taken before any previous room is left, so a failed attempt leaves the user
        // where they were; a negative store result means failure, reported with the no-seat string
        // resource.
        if (team == null || store().takeSeat(voiceTeamId, myUid(), 0) < 0) {
            callback.deliver(null, new IllegalStateException(com.valnetec.core.CocoCoreApplication.getContext().getString(com.valnetec.coco.R.string.voice_team_no_seat)));
            return;
        }
        // Entering the room already held skips exitRoom, so the seat and the watcher are kept.
        if (currentTeam != null && !currentTeam.getmVoiceTeamID().equals(voiceTeamId)) {
            exitRoom();
        }
        // exitRoom sets the watcher back to null, so a room switch registers a new one, while
        // re-entering the same room keeps the existing registration rather than adding a second.
        if (watcher == null) {
            // The store may call run from its own thread; the inner post moves onRoomChanged onto
            // the main looper.
            watcher = new Runnable() {
                public void run() {
                    handler.post(new Runnable() {
                        public void run() {
                            onRoomChanged();
                        }
                    });
                }
            };
            store().addWatcher(voiceTeamId, watcher);
        }
        currentTeam = team;
        // A snapshot taken now; later changes arrive through onRoomChanged.
        seats = store().getSeats(voiceTeamId);
        // Sets the baseline so that messages already in the room do not trigger a new-message
        // event on the first change.
        messageCount = store().getMessages(voiceTeamId).size();
        // State 2 is the in-room state, and startRecording requires it, so it must be set before
        // the mic check below.
        connectionState = 2;
        if (micMode == 1) {
            startRecording();
        }
        callback.deliver(team, null);
    }

    public void exitRoom() {
        if (currentTeam == null) {
            return;
        }
        String teamId = currentTeam.getmVoiceTeamID();
        // The mic stops before currentTeam is cleared, and removeWatcher receives the same
        // Runnable instance that addWatcher received.
        stopRecording();
        store().removeWatcher(teamId, watcher);
        watcher = null;
        currentTeam = null;
        seats = new ArrayList<SeatInfo>();
        connectionState = 0;
        // The seat is given up after local state is cleared, using the teamId saved above.
        store().leaveSeat(teamId, myUid());
        // Iterates over a copy so a listener can remove itself inside onRoomExited; by then
        // isInRoom already returns false.
        for (VoiceTeamListener listener : new ArrayList<VoiceTeamListener>(voiceTeamListeners)) {
            listener.onRoomExited();
        }
        EventCenter.getInstance().post(EVENT_EXIT_ROOM, teamId);
    }

    public boolean isInRoom() {
        return currentTeam != null;
    }

    public VoiceTeam getCurrentTeam() {
        return currentTeam;
    }

    public int getConnectionState() {
        return connectionState;
    }

    public boolean isTeamLeader() {
        return currentTeam != null && currentTeam.getmTeamLeaderId() == myUid();
    }

    /** The server's news for the room: seats, messages, the link, whether we still sit in it. */
    private void onRoomChanged() {
        if (currentTeam == null) {
            return;
        }
        String teamId = currentTeam.getmVoiceTeamID();
        // Starts from the current state, so nothing here ever sets it back to 2; only enterRoom
        // does. For example, a lost link gives 3, and a later check with the link restored still
        // yields 3.
        int state = connectionState;
        // The order sets precedence: a team that is gone gives 5 even when the link is also down.
        if (store().getTeam(teamId) == null) {
            state = 5;
        } else if (!store().isLinked(teamId, myUid())) {
            state = 3;
        }
        seats = store().getSeats(teamId);
        // Checked only while the state is still 2: if no seat in state 3 holds this uid, the user
        // was removed, for example after a leader's kickMember, and the state becomes 4.
        if (state == 2 && getSeatOf(myUid()) == null) {
            state = 4;
        }
        if (state != connectionState) {
            connectionState = state;
            // Any state other than 2 stops the mic, matching the precondition in startRecording.
            if (state != 2) {
                stopRecording();
            }
            // Posted only when the state changes, with the new state int as its payload.
            EventCenter.getInstance().post(EVENT_STATUS_UPDATED, state);
        }
        int count = store().getMessages(teamId).size();
        if (count != messageCount) {
            messageCount = count;
            EventCenter.getInstance().post(EVENT_NEW_MESSAGE, teamId);
        }
        if (roomUpdates) {
            for (VoiceTeamListener listener : new ArrayList<VoiceTeamListener>(voiceTeamListeners)) {
                listener.onRoomChanged();
            }
        }
        // Posted on every watcher call, whether or not anything changed.
        EventCenter.getInstance().post(EVENT_REFRESH_ROOM, teamId);
    }

    public void startRoomUpdates() {
        roomUpdates = true;
        if (currentTeam != null) {
            // Reloads the seats at once, so a screen that starts listening reads current seats
            // before the next watcher call.
            seats = store().getSeats(currentTeam.getmVoiceTeamID());
        }
    }

    public void stopRoomUpdates() {
        roomUpdates = false;
    }

    public void addVoiceTeamListener(VoiceTeamListener listener) {
        // Duplicate adds are ignored, so each listener is called once per change; the record-state
        // list follows the same rule.
        if (!voiceTeamListeners.contains(listener)) {
            voiceTeamListeners.add(listener);
        }
    }

    public void removeVoiceTeamListener(VoiceTeamListener listener) {
        voiceTeamListeners.remove(listener);
    }

    // ---- seats

    public List<SeatInfo> getSeats() {
        return seats;
    }

    /** The seat at index 0 to 7. */
    public SeatInfo getSeat(int index) {
        // Throws IndexOutOfBoundsException outside the list; outside a room the list is empty, so
        // any index throws.
        return seats.get(index);
    }

    private SeatInfo getSeatOf(int uid) {
        for (SeatInfo seat : seats) {
            // Only seats in state 3 count, so a uid left on a seat in any other state is ignored.
            if (seat.state == 3 && seat.uid == uid) {
                return seat;
            }
        }
        return null;
    }

    /** Moves the user to the empty seat seatId (1 to 8). */
    public boolean changeSeat(int seatId) {
        // Only a positive store result counts as a move; outside a room this returns false.
        return currentTeam != null && store().takeSeat(currentTeam.getmVoiceTeamID(), myUid(), seatId) > 0;
    }

    /** The leader locks or unlocks a seat. */
    public void setSeatLocked(int seatId, boolean locked) {
        // Ignored without error for anyone who is not the leader, and outside a room, since
        // isTeamLeader is then false.
        if (isTeamLeader()) {
            store().setSeatLocked(currentTeam.getmVoiceTeamID(), seatId, locked);
        }
    }

    /** The leader removes a member from the room. */
    public void kickMember(int uid) {
        // The leader cannot remove themselves. The store call is the same leaveSeat that exitRoom
        // uses, and a member whose seat is gone reaches state 4 in onRoomChanged.
        if (isTeamLeader() && uid != myUid()) {
            store().leaveSeat(currentTeam.getmVoiceTeamID(), uid);
        }
    }

    // ---- room chat

    public List<VoiceTeamMessage> getMessages() {
        // Outside a room this returns a fresh empty list; inside, the store's own list.
        if (currentTeam == null) {
            return new ArrayList<VoiceTeamMessage>();
        }
        return store().getMessages(currentTeam.getmVoiceTeamID());
    }

    /**
     * Fills the sender from the signed-in user and stamps local wall-clock time;
     * requestHistoryMessages later sorts and filters by that time.
     */
    private VoiceTeamMessage newMessage(int type) {
        UserInfo me = ServiceLocator.get(UserSession.class).getCurrentUser();
        VoiceTeamMessage message = new VoiceTeamMessage();
        message.type = type;
        message.uid = me.getUid();
        message.nickname = me.getNickname();
        message.avatarUrl = me.getAvatarUrl();
        message.time = System.currentTimeMillis();
        return message;
    }

    private void send(VoiceTeamMessage message) {
        // Without a current room the message is dropped without notice.
        if (currentTeam != null) {
            store().addMessage(currentTeam.getmVoiceTeamID(), message);
        }
    }

    /** Blank text is not sent. */
    public void sendTextMessage(String text) {
        // Whitespace-only text is dropped, but text that is sent keeps its original spacing.
        if (text == null || text.trim().length() == 0) {
            return;
        }
        VoiceTeamMessage message = newMessage(VoiceTeamMessage.TYPE_TEXT);
        message.content = text;
        send(message);
    }

    public void sendVoiceMessage(String url, String durationLabel) {
        VoiceTeamMessage message = newMessage(VoiceTeamMessage.TYPE_VOICE);
        message.url = url;
        message.durationLabel = durationLabel;
        send(message);
    }

    /** Sends a picked image. */
    public void addMessage(VoiceMessage image) {
        VoiceTeamMessage message = newMessage(VoiceTeamMessage.TYPE_IMAGE);
        // The image's local path is stored as the message url.
        message.url = image.getPath();
        send(message);
    }

    // ---- private talk

    /** Sends a private message to uid; the callback gets it back once the server has it. */
    public void sendPrivateMessage(int uid, ChatMessage chatMessage, DataCallback<ChatMessage> callback) {
        VoiceTeamMessage message = newMessage(VoiceTeamMessage.TYPE_TEXT);
        // Only the content is copied into the stored message; the callback gets the caller's own
        // ChatMessage object back, before this method returns.
        message.content = chatMessage.content;
        store().addPrivateMessage(uid, message);
        callback.deliver(chatMessage, null);
    }

    /** The private talk with uid, oldest first. */
    public List<ChatMessage> getPrivateMessages(int uid) {
        List<ChatMessage> list = new ArrayList<ChatMessage>();
        // The store supplies the talk between the signed-in user and uid; the order here is the
        // order the store returns.
        for (VoiceTeamMessage message : store().getPrivateMessages(myUid(), uid)) {
            ChatMessage chat = new ChatMessage();
            chat.uid = message.uid;
            chat.nickname = message.nickname;
            chat.content = message.content;
            // A new formatter per message, which uses the device's default time zone and locale.
            chat.time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(message.time);
            list.add(chat);
        }
        return list;
    }

    // ---- mic

    public int getMicMode() {
        return micMode;
    }

    /** Mode 1 keeps the mic open while in a room; mode 2 opens it only while held. */
    public void setMicMode(int mode) {
        // The mode is stored first so a later enterRoom picks it up. Mode 1 outside a room only
        // records the choice, and values other than 1 and 2 change nothing else.
        micMode = mode;
        if (mode == 1 && currentTeam != null) {
            startRecording();
        } else if (mode == 2) {
            stopRecording();
        }
    }

    public void addRecordStateListener(RecordStateListener listener) {
        if (!recordStateListeners.contains(listener)) {
            recordStateListeners.add(listener);
        }
    }

    public void removeRecordStateListener(RecordStateListener listener) {
        recordStateListeners.remove(listener);
    }

    public boolean isRecording() {
        return mic.isRunning();
    }

    /** Opens the mic: its voice goes to the room through the transport, its level to listeners. */
    public void startRecording() {
        // Outside a room, or in any state other than 2, this does nothing.
        if (currentTeam == null || connectionState != 2) {
            return;
        }
        mic.start(currentTeam.getmVoiceTeamID(), myUid(), new RoomMic.LevelListener() {
            public void onLevel(int level) {
                // Speakers are read from the seats field each time a level arrives, so they follow
                // the latest refresh in onRoomChanged.
                List<Integer> speakers = new ArrayList<Integer>();
                for (SeatInfo seat : seats) {
                    if (seat.state == 3 && seat.isSpeaking) {
                        speakers.add(seat.uid);
                    }
                }
                // A copy, so a listener can remove itself while being called.
                for (RecordStateListener listener : new ArrayList<RecordStateListener>(recordStateListeners)) {
                    listener.onRecordState(level, speakers);
                }
            }
        });
    }

    public void stopRecording() {
        // exitRoom, onRoomChanged and setMicMode call this without checking whether the mic is
        // running.
        mic.stop();
    }

    // ---- matching

    /**
     * Looks for a room of the game with an empty seat, once a second until timeoutMs has passed;
     * a room found is entered. Status 1 while looking, 2 while the game's rooms are all full.
     */
    public void startMatching(int gameId, long timeoutMs) {
        matchGameId = gameId;
        // The deadline is on the uptime clock: for example, timeoutMs 5000 started at uptime 10000
        // ends at 15000.
        matchingEndTime = SystemClock.uptimeMillis() + timeoutMs;
        matchStatus = 1;
        // Dropping any pending run first keeps a single polling chain when matching is restarted.
        handler.removeCallbacks(matchTask);
        // The first check runs at once, so a room can be entered before startMatching returns.
        matchTask.run();
    }

    private final Runnable matchTask = new Runnable() {
        public void run() {
            // Cancelling, finding a room or timing out sets the status to 0, and a run that is
            // still queued then stops here.
            if (matchStatus == 0) {
                return;
            }
            boolean full = false;
            for (VoiceTeam team : store().getTeams()) {
                if (team.getmGameID() != matchGameId) {
                    continue;
                }
                for (SeatInfo seat : store().getSeats(team.getmVoiceTeamID())) {
                    if (seat.state == 1) {
                        // The status is set to 0 before entering so the chain stops. The callback
                        // handles only success, so a failed seat grab ends matching without
                        // another try.
                        matchStatus = 0;
                        enterRoom(team.getmVoiceTeamID(), new DataCallback<VoiceTeam>(VoiceManager.this) {
                            protected void onSuccess(VoiceTeam data) {
                                EventCenter.getInstance().post(EVENT_ENTER_ROOM, data.getmVoiceTeamID());
                            }
                        });
                        return;
                    }
                }
                // Reached only for a team of the game with no seat in state 1. Since a free seat
                // returns early, reaching the end with full true means every team of the game was
                // full, while a game with no teams leaves it false.
                full = true;
            }
            // 2 when the game has rooms and all of them are full; 1 when it has none.
            matchStatus = full ? 2 : 1;
            if (SystemClock.uptimeMillis() < matchingEndTime) {
                // Trace: timeoutMs 3000 gives checks at about 0, 1 and 2 seconds; the check at
                // about 3 seconds is no longer before the deadline, so the status drops to 0 and
                // nothing is rescheduled.
                handler.postDelayed(this, 1000);
            } else {
                matchStatus = 0;
            }
        }
    };

    public int getMatchStatus() {
        return matchStatus;
    }

    /** When the match gives up, on the uptime clock. */
    public long getMatchingEndTime() {
        return matchingEndTime;
    }

    public void cancelMatching(DataCallback<Boolean> callback) {
        // True when the status was 1 or 2.
        boolean wasMatching = matchStatus != 0;
        matchStatus = 0;
        handler.removeCallbacks(matchTask);
        callback.deliver(wasMatching, null);
    }

    // ---- plans

    /** The plan the user leads or signed up for, or null. */
    public VoiceTeamPlan getVoiceTeamPlan() {
        for (VoiceTeamPlan plan : store().getPlans()) {
            // Returns the first plan in store order that the user leads or has signed up for.
            if (plan.getmTeamLeaderId() == myUid() || store().getSignUps(plan.getmVoiceTeamID()).contains(myUid())) {
                return plan;
            }
        }
        return null;
    }

    // ---- plans (reserved teams): sign-ups, starting the battle, the plan's chat

    public static final String EVENT_PLAN_UPDATED = "com.valnetec.core.manager.event.TYPE_UPDATE_VT_PLAN";
    public static final String EVENT_PLAN_MEMBERS_CHANGED = "com.valnetec.core.manager.event.VoiceTeamEvent.TYPE_ON_VOICE_TEAM_PLAN_MEMBER_CHNAGE";
    public static final String EVENT_PLAN_MESSAGES_UPDATED = "com.valnetec.core.manager.event.VoiceTeamEvent.TYPE_ON_MESSAGE_LIST_UPDATED";
    /**
     * Per-plan chat state, keyed by the plan id and written by setChatState.
     */
    private final Map<String, Integer> chatStates = new HashMap<String, Integer>();

    /** The plan with its leader's card, or null. */
    public VoiceTeamPlan getVoiceTeamPlan(String voiceTeamId) {
        VoiceTeamPlan plan = voiceTeamId == null ? null : store().getPlan(voiceTeamId);
        // The leader card is filled in only when the plan lacks one, from the server's user
        // record.
        if (plan != null && plan.getmTeamLeaderInfo() == null) {
            UserInfo leader = StubServer.get().getUser(plan.getmTeamLeaderId());
            // An unknown leader leaves the card null.
            if (leader != null) {
                ContactInfo info = new ContactInfo();
                info.setUid(leader.getUid());
                info.setNickname(leader.getNickname());
                info.setHeadImgUrl(leader.getHeadImgUrl());
                info.setLevel(leader.getLevel());
                plan.setmTeamLeaderInfo(info);
            }
        }
        return plan;
    }

    /** The first count members signed up for the plan (all when count is 0 or less). */
    public void requestPlanMembers(String voiceTeamId, int count, DataCallback<ArrayList<GameMemberInfo>> callback) {
        ArrayList<GameMemberInfo> members = new ArrayList<GameMemberInfo>();
        for (int uid : store().getSignUps(voiceTeamId)) {
            // For example, a count of 2 with 5 sign-ups gives the first two in sign-up order.
            if (count > 0 && members.size() >= count) {
                break;
            }
            UserInfo user = StubServer.get().getUser(uid);
            GameMemberInfo member = new GameMemberInfo();
            member.setUid(uid);
            // Unknown users are still listed, with a null name and picture.
            member.setNickname(user == null ? null : user.getNickname());
            member.setHeadImgUrl(user == null ? null : user.getHeadImgUrl());
            member.setmOnLine(store().isOnline(uid) ? 1 : 0);
            member.setMyself(uid == myUid());
            members.add(member);
        }
        callback.deliver(members, null);
    }

    public boolean isSignedUp(VoiceTeamPlan plan) {
        return store().getSignUps(plan.getmVoiceTeamID()).contains(myUid());
    }

    public void cancelSignUp(String voiceTeamId, DataCallback<VoiceTeamPlan> callback) {
        store().cancelSignUp(voiceTeamId, myUid());
        // Clears the reminder with 0, where joinVoiceTeam sets it to the plan's time.
        com.valnetec.core.manager.impl.VoiceTeamManager.setReminder(voiceTeamId, 0);
        // Posts the events first, then hands the callback the freshly read plan, or null with no
        // error if the plan is gone.
        planChanged(voiceTeamId, callback);
    }

    private void planChanged(String voiceTeamId, DataCallback<VoiceTeamPlan> callback) {
        EventCenter.getInstance().post(EVENT_PLAN_MEMBERS_CHANGED, new VoiceTeamEvent());
        EventCenter.getInstance().post(EVENT_PLAN_UPDATED, new VoiceTeamEvent());
        if (callback != null) {
            callback.deliver(getVoiceTeamPlan(voiceTeamId), null);
        }
    }

    /**
     * Joins the plan: the leader starts its battle (a voice team is made from the plan and the leader
     * enters it); a member enters the team the plan was started as, or before the start signs up
     * (the callback then gets no team).
     */
    public void joinVoiceTeam(String voiceTeamId, DataCallback<VoiceTeam> callback) {
        VoiceTeamPlan plan = store().getPlan(voiceTeamId);
        if (plan == null) {
            callback.deliver(null, new IllegalArgumentException("no plan " + voiceTeamId));
            return;
        }
        // Non-null once the leader has started the plan.
        String teamId = store().getStartedTeam(voiceTeamId);
        if (teamId == null) {
            // Before the start, only a non-leader signs up; the callback then gets a null team and
            // a null error, so the caller tells a sign-up from an entry by the null team.
            if (plan.getmTeamLeaderId() != myUid()) {
                store().signUp(voiceTeamId, myUid());
                com.valnetec.core.manager.impl.VoiceTeamManager.setReminder(voiceTeamId, plan.getmPlanTime());
                planChanged(voiceTeamId, null);
                callback.deliver(null, null);
                return;
            }
            VoiceTeam team = new VoiceTeam();
            team.setmTitleName(plan.getmTitleName());
            team.setmGameID(plan.getmGameID());
            team.setmTeamLeaderId(myUid());
            // Started teams get 8 seats, matching the seat indices 0 to 7.
            team.setmSeatNum(8);
            teamId = store().putTeam(team);
            // Records the mapping so members who join later, isInStartedTeam and
            // getStartedVoiceTeam can all find the new team.
            store().setStartedTeam(voiceTeamId, teamId);
        }
        // Shared end for the leader after starting and for anyone once the plan has started; a
        // failure to get a seat reaches the callback as enterRoom's error.
        enterRoom(teamId, callback);
    }

    /** Whether the user is in the room of a started plan's team. */
    public boolean isInStartedTeam() {
        if (currentTeam == null) {
            return false;
        }
        for (VoiceTeamPlan plan : store().getPlans()) {
            // Compares the room against each plan's started team; a plan that has not started
            // gives null, which never matches.
            if (currentTeam.getmVoiceTeamID().equals(store().getStartedTeam(plan.getmVoiceTeamID()))) {
                return true;
            }
        }
        return false;
    }

    /** The started team of a plan the user signed up for and is not in yet, or null. */
    public VoiceTeam getStartedVoiceTeam() {
        for (VoiceTeamPlan plan : store().getPlans()) {
            String teamId = store().getStartedTeam(plan.getmVoiceTeamID());
            // All three must hold: the plan has started, the user signed up for it, and it is not
            // the room the user is in.
            if (teamId != null && store().getSignUps(plan.getmVoiceTeamID()).contains(myUid())
                    && (currentTeam == null || !teamId.equals(currentTeam.getmVoiceTeamID()))) {
                return store().getTeam(teamId);
            }
        }
        return null;
    }

    public void requestPlanDetail(String voiceTeamId, DataCallback<VoiceTeamPlan> callback) {
        VoiceTeamPlan plan = getVoiceTeamPlan(voiceTeamId);
        // The plan and the error are exclusive: an error is set only when no plan is found.
        callback.deliver(plan, plan == null ? new IllegalArgumentException("no plan " + voiceTeamId) : null);
    }

    /** Up to count of the plan's messages sent before beforeTime (0 = the latest), oldest first. */
    public void requestHistoryMessages(String voiceTeamId, long beforeTime, int count,
                                       DataCallback<List<VoiceTeamMessage>> callback) {
        List<VoiceTeamMessage> older = new ArrayList<VoiceTeamMessage>();
        for (VoiceTeamMessage message : store().getMessages(voiceTeamId)) {
            // A beforeTime of 0 keeps everything; the strict less-than leaves out a message sent
            // exactly at beforeTime.
            if (beforeTime == 0 || message.time < beforeTime) {
                older.add(message);
            }
        }
        // Sorted by time ascending, so the tail of the list holds the latest messages.
        Collections.sort(older, new Comparator<VoiceTeamMessage>() {
            public int compare(VoiceTeamMessage a, VoiceTeamMessage b) {
                return a.time < b.time ? -1 : (a.time == b.time ? 0 : 1);
            }
        });
        // Takes the tail of count messages: for example, 5 older messages with count 3 give
        // indices 2 to 4, and a count above the size gives all of them.
        callback.deliver(new ArrayList<VoiceTeamMessage>(older.subList(Math.max(0, older.size() - count), older.size())), null);
    }

    /** Blank text is not sent. */
    public void sendTextMessage(String voiceTeamId, String text, String extra) {
        // Unlike the room version, this sends to the given id whether or not the user is in a
        // room.
        if (text == null || text.trim().length() == 0) {
            return;
        }
        VoiceTeamMessage message = newMessage(VoiceTeamMessage.TYPE_TEXT);
        message.content = text;
        sendToPlan(voiceTeamId, message);
    }

    public void sendVoiceMessage(String voiceTeamId, String filePath, String durationLabel, String extra) {
        VoiceTeamMessage message = newMessage(VoiceTeamMessage.TYPE_VOICE);
        message.url = filePath;
        message.durationLabel = durationLabel;
        sendToPlan(voiceTeamId, message);
    }

    public void sendImageMessage(String voiceTeamId, VoiceMessage image, String extra) {
        VoiceTeamMessage message = newMessage(VoiceTeamMessage.TYPE_IMAGE);
        message.url = image.getPath();
        sendToPlan(voiceTeamId, message);
    }

    private void sendToPlan(String voiceTeamId, VoiceTeamMessage message) {
        // Plan messages go into the same store message list as room messages, under the given id;
        // the list event then carries that id.
        store().addMessage(voiceTeamId, message);
        EventCenter.getInstance().post(EVENT_PLAN_MESSAGES_UPDATED, new MessageListEvent(voiceTeamId));
    }

    /** 0 while the plan's chat is open, 1 after it is left. */
    public void setChatState(String voiceTeamId, int state, Object callback) {
        // Overwrites any earlier state for the id.
        chatStates.put(voiceTeamId, state);
    }

    // ---- the team the user is in, seen from outside its room

    public boolean isInVoiceTeam() {
        return isInRoom();
    }

    /** 0 not in a team, 2 in it, 3 link lost, 4 removed from the room, 5 team gone. */
    public int getVoiceTeamState() {
        return getConnectionState();
    }

    /** Up to 10 teams of the game (any game for -1) with a free seat, offered after a failed join. */
    public void requestRecommendTeams(int gameId, DataCallback<ArrayList<VoiceTeam>> callback) {
        GameInfo game = StubServer.get().store(GameStore.class).getGame(gameId);
        // An unknown gameId such as -1 gives a null game and so no game-name filter; the result is
        // copied into an ArrayList to fit the callback's type.
        callback.deliver(new ArrayList<VoiceTeam>(store().findTeams(0, game == null ? null : Arrays.asList(game.getmName()),
                null, null, -1, true, 0, 10)), null);
    }

    /** Invites the user to the plan. */
    public void invite(String voiceTeamId, int uid) {
        store().invite(voiceTeamId, uid);
    }

    /** The users who can be invited: everyone the server knows but the signed-in user. */
    public List<UserInfo> getInviteCandidates() {
        List<UserInfo> users = new ArrayList<UserInfo>();
        for (UserInfo user : StubServer.get().getUsers()) {
            // Leaves out only the signed-in user, by uid.
            if (user.getUid() != myUid()) {
                users.add(user);
            }
        }
        return users;
    }
}
