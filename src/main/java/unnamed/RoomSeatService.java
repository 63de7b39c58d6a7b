package unnamed;

import com.valnetec.core.manager.model.VoiceRoomInfo;
import com.valnetec.core.manager.model.battle.SkillPost;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import stub.RoomStore;
import stub.StubServer;

/**
 * The voice (radio) room the user is in: its info, seats, managers, identities and counts, kept
 * from the last load; changes go to the server and come back as seat updates and room events.
 * While in a room it watches the server (RoomStore.addWatcher) and posts its pushes.
 */
public class RoomSeatService {
    public static final String EVENT_ENTER = "com.valnetec.core.manager.event.TYPE_ENTER_VOICE_ROOM";
    public static final String EVENT_LEAVE = "com.valnetec.core.manager.event.TYPE_LEAVE_VOICE_ROOM";
    public static final String EVENT_REFRESH = "com.valnetec.core.manager.event.TYPE_REFRESH_VOICE_TEAM_ROOM";
    public static final String EVENT_VEST_MAP = "com.valnetec.core.manager.event.VoiceTeamEvent.TYPE_ON_VEST_MAP_UPDATE";
    public static final String EVENT_OTHER_BUFFER = "com.valnetec.core.manager.event.BattleEvent.TYPE_ON_OTHER_SKILL_BUFFER_UPDATE";
    public static final String EVENT_LEVEL_UP = "com.valnetec.core.manager.event.BattleEvent.TYPE_ON_SKILL_LEVEL_UP";

    private String rid;
    private VoiceRoomInfo room;
    private List<SeatInfo> seats;
    private RoomStore.Room data;
    private final List<SeatListener> listeners = new ArrayList<SeatListener>();
    private boolean refreshing;
    /** The server's push while in a room; what it last saw: launches, the anchor's ranks, skill levels. */
    private Runnable watcher;
    private int seenLaunches;
    private long anchorScores;
    private Map<Integer, Integer> skillLevels;

    private static RoomStore store() {
        return StubServer.get().store(RoomStore.class);
    }

    private static int myUid() {
        return ServiceLocator.get(UserSession.class).getUid();
    }

    /** Enters room rid: loads it and tells the screens. */
    public void enterRoom(String rid) {
        this.rid = rid;
        load();
        if (watcher == null) {
            watcher = new Runnable() {
                public void run() {
                    ServiceLocator.post(RoomSeatService.this, new Runnable() {
                        public void run() {
                            onServerChange(true);
                        }
                    });
                }
            };
            store().addWatcher(watcher);
        }
        onServerChange(false);
        EventCenter.getInstance().post(EVENT_ENTER, rid);
    }

    /**
     * Posts (push) what changed on the server since last seen: skills launched at the user by
     * others, others' launches in this room (for the banner), the seat-0 anchor's ranks, the user's skill levels.
     */
    private void onServerChange(boolean push) {
        if (rid == null) {
            return;
        }
        List<SkillPost> launches = store().getLaunches();
        List<String> launchRooms = store().getLaunchRooms();
        for (int i = seenLaunches; push && i < launches.size(); i++) {
            if (launches.get(i).getTargetUid() == myUid() && launches.get(i).getAttacker() != myUid()) {
                EventCenter.getInstance().post(EVENT_OTHER_BUFFER, launches.get(i));
            }
            if (rid.equals(launchRooms.get(i)) && launches.get(i).getAttacker() != myUid()) {
                EventCenter.getInstance().post(UserInfoService.EVENT_BATTLE_IN_ROOM, launches.get(i));
            }
        }
        seenLaunches = launches.size();
        SeatInfo host = getSeatInfo(0);
        String board = "anchor:" + (host == null ? 0 : host.uid) + ":";
        long scores = 0;
        for (RankEntry row : store().getRanks(board + 1)) {
            scores += row.getScore();
        }
        for (RankEntry row : store().getRanks(board + 2)) {
            scores += row.getScore();
        }
        if (push && scores != anchorScores) {
            ServiceLocator.get(RankUpdateEvent.class).update(store().getRanks(board + 1).size());
        }
        anchorScores = scores;
        Map<Integer, Integer> levels = new java.util.HashMap<Integer, Integer>();
        boolean levelUp = false;
        for (SkillItem item : store().getOwnSkills(myUid())) {
            levels.put(item.getId(), item.getLevel());
            levelUp |= skillLevels != null && skillLevels.containsKey(item.getId()) && item.getLevel() > skillLevels.get(item.getId());
        }
        skillLevels = levels;
        if (push && levelUp) {
            EventCenter.getInstance().post(EVENT_LEVEL_UP, null);
        }
    }

    public void leaveRoom() {
        store().removeWatcher(watcher);
        watcher = null;
        rid = null;
        room = null;
        seats = null;
        data = null;
        EventCenter.getInstance().post(EVENT_LEAVE, null);
    }

    private void load() {
        data = store().getRoom(rid);
        if (data == null) {
            room = null;
            seats = null;
            return;
        }
        VoiceRoomInfo info = new VoiceRoomInfo();
        info.setRid(data.rid);
        info.setRoomId(data.roomId);
        info.setUid(data.ownerUid);
        info.setTitle(data.title);
        info.setHostSpeakOnly(data.hostSpeakOnly);
        info.setKind(data.kind);
        info.setSeatMode(data.seatMode);
        info.setVisible(data.visible);
        info.setMemberNum(data.members.size());
        room = info;
        seats = data.seats;
    }

    /** Reloads the room and tells the seat listeners and the room screens. */
    private void reload() {
        load();
        notifySeats();
        EventCenter.getInstance().post(EVENT_REFRESH, rid);
    }

    public void addListener(SeatListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(SeatListener listener) {
        listeners.remove(listener);
    }

    /** Fetches the seats now and keeps the listeners told until stopRefresh. */
    public void refreshSeats() {
        refreshing = true;
        if (rid != null) {
            load();
            notifySeats();
        }
    }

    public void stopRefresh() {
        refreshing = false;
    }

    private void notifySeats() {
        if (!refreshing || seats == null) {
            return;
        }
        final List<Integer> speaking = new ArrayList<Integer>();
        for (SeatInfo seat : seats) {
            if (seat.uid > 0 && seat.speaking) {
                speaking.add(seat.uid);
            }
        }
        for (final SeatListener listener : new ArrayList<SeatListener>(listeners)) {
            ServiceLocator.post(listener, new Runnable() {
                public void run() {
                    if (listeners.contains(listener)) {
                        listener.onSeatsChanged(speaking);
                    }
                }
            });
        }
    }

    public VoiceRoomInfo getRoomInfo() {
        return room;
    }

    public VoiceRoomInfo getCurrentRoom() {
        return room;
    }

    public List<SeatInfo> getSeatList() {
        return seats;
    }

    public SeatInfo getSeatInfo(int index) {
        return seats == null || index >= seats.size() ? null : seats.get(index);
    }

    public long getLollyCount() {
        return data == null ? 0 : data.lollyCount;
    }

    public int getFansGroupCount() {
        return data == null ? 0 : data.fansGroupCount;
    }

    private Map<Integer, Long> identity(String type) {
        return data == null ? null : data.identities.get(type);
    }

    public HashSet<Integer> getManagerUidSet() {
        Map<Integer, Long> admins = identity("admin");
        return admins == null ? new HashSet<Integer>() : new HashSet<Integer>(admins.keySet());
    }

    public HashSet<Integer> getAdminIds() {
        return getManagerUidSet();
    }

    /** uid -> time given, of the members holding identity type; null when it was never given. */
    public ConcurrentHashMap<Integer, Long> getMemberJoinTimes(String type) {
        Map<Integer, Long> map = identity(type);
        return map == null ? null : new ConcurrentHashMap<Integer, Long>(map);
    }

    /** The vest identity ("vest_1".."vest_3") uid holds, or null. */
    public String getVestName(int uid) {
        for (String type : new String[]{"vest_1", "vest_2", "vest_3"}) {
            Map<Integer, Long> map = identity(type);
            if (map != null && map.containsKey(uid)) {
                return type;
            }
        }
        return null;
    }

    /** Asks for seat seatId (1-based) of room rid for the user. */
    public void takeSeat(String rid, int seatId, DataCallback<Boolean> callback) {
        boolean ok = store().takeSeat(rid, seatId, myUid());
        if (ok) {
            reload();
            callback.deliver(Boolean.TRUE, null);
        } else {
            callback.deliver(null, new IllegalStateException("上麦失败"));
        }
    }

    /** Locks (or opens) empty seat seatId (1-based) of the current room. */
    public void lockSeat(int seatId, boolean locked) {
        store().setSeat(rid, seatId - 1, 0, locked ? 2 : 1);
        reload();
    }

    /** The first count members of room rid, for the audience strip. */
    public void requestSeatList(String rid, int count, SeatListCallback callback) {
        RoomStore.Room r = store().getRoom(rid);
        List<UserInfo> users = new ArrayList<UserInfo>();
        if (r != null) {
            for (int i = 0; i < r.members.size() && i < count; i++) {
                UserInfo user = StubServer.get().getUser(r.members.get(i));
                if (user != null) {
                    users.add(user);
                }
            }
        }
        callback.deliver(users, null);
    }

    /** Loads the room again from the server. */
    public void requestRoom(RoomInfoCallback callback) {
        if (rid == null) {
            callback.deliver(null, new IllegalStateException("not in a room"));
            return;
        }
        reload();
        callback.deliver(room, null);
    }

    /** Room settings: 0/1 values as VoiceRoomInfo keeps them. */
    public void setRoomSetting(final String name, final int value) {
        store().updateRoom(rid, new RoomStore.RoomChange() {
            public void apply(RoomStore.Room r) {
                if ("seatMode".equals(name)) {
                    r.seatMode = value;
                } else if ("hostSpeakOnly".equals(name)) {
                    r.hostSpeakOnly = value;
                } else if ("visible".equals(name)) {
                    r.visible = value;
                }
            }
        });
        reload();
    }

    /** The team form's save of room rid: its title and kind. */
    public void saveRoom(String rid, final String title, final int kind) {
        store().updateRoom(rid, new RoomStore.RoomChange() {
            public void apply(RoomStore.Room r) {
                r.title = title;
                r.kind = kind;
            }
        });
        reload();
    }

    /** Gives uid identity type in the current room. */
    public void addIdentity(String type, int uid, DataCallback<Boolean> callback) {
        store().setIdentity(rid, type, uid, System.currentTimeMillis());
        reload();
        EventCenter.getInstance().post(EVENT_VEST_MAP, type);
        callback.deliver(Boolean.TRUE, null);
    }

    /** Takes identity type from every uid listed. */
    public void removeIdentity(String type, List<Integer> uids, DataCallback<Boolean> callback) {
        for (Integer uid : uids) {
            store().removeIdentity(rid, type, uid);
        }
        reload();
        EventCenter.getInstance().post(EVENT_VEST_MAP, type);
        callback.deliver(Boolean.TRUE, null);
    }
}
