package stub;

import com.valnetec.core.manager.model.battle.SkillPost;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import unnamed.RankEntry;
import unnamed.SeatInfo;
import unnamed.SkillConfig;
import unnamed.SkillItem;
import unnamed.UserInfo;

/**
 * STAND-IN (part of the server stand-in): the voice (radio) rooms with their seats, managers,
 * identities, vests and counts, the room and anchor rank boards, the skill catalogue, users'
 * own skills, skill mute records and skill launches.
 */
public class RoomStore {
    /** One room as the server keeps it. */
    public static class Room implements Serializable {
        public String rid;
        public int roomId;
        public int ownerUid;
        public String title;
        public int hostSpeakOnly;
        public int kind;
        public int seatMode;
        public int visible;
        public long lollyCount;
        public int fansGroupCount;
        public final List<SeatInfo> seats = new ArrayList<SeatInfo>();
        public final List<Integer> members = new ArrayList<Integer>();
        /** identity type ("admin", "vest_1"...) -> uid -> time it was given */
        public final Map<String, LinkedHashMap<Integer, Long>> identities = new HashMap<String, LinkedHashMap<Integer, Long>>();
        /** uid -> image of the mute that a skill put on that user */
        public final Map<Integer, String> mutes = new HashMap<Integer, String>();
        /** uid -> when (elapsedRealtime) that user's skill mute ends (none: it lasts) */
        public final Map<Integer, Long> muteEnds = new HashMap<Integer, Long>();
    }

    private final Map<String, Room> rooms = new LinkedHashMap<String, Room>();
    private final Map<String, Map<Integer, RankEntry>> boards = new HashMap<String, Map<Integer, RankEntry>>();
    private final Map<Integer, SkillConfig> skills = new LinkedHashMap<Integer, SkillConfig>();
    private final Map<Integer, List<SkillItem>> ownSkills = new HashMap<Integer, List<SkillItem>>();
    private final List<SkillPost> launches = new ArrayList<SkillPost>();
    /** The rid (or null) each launch was made in, in the order of launches. */
    private final List<String> launchRooms = new ArrayList<String>();

    /** Creates a room of ownerUid with seatCount open seats; returns its rid. */
    public synchronized String addRoom(int ownerUid, String title, int seatCount) {
        Room room = new Room();
        room.roomId = 1000 + rooms.size() + 1;
        room.rid = "r" + room.roomId;
        room.ownerUid = ownerUid;
        room.title = title;
        for (int i = 0; i < seatCount; i++) {
            SeatInfo seat = new SeatInfo();
            seat.setSeatId(i + 1);
            seat.setState(1);
            room.seats.add(seat);
        }
        rooms.put(room.rid, room);
        return room.rid;
    }

    public synchronized Room getRoom(String rid) {
        Room room = rooms.get(rid);
        return room == null ? null : StubServer.copy(room);
    }

    /** Applies change to the stored room. */
    public synchronized void updateRoom(String rid, RoomChange change) {
        change.apply(rooms.get(rid));
    }

    public interface RoomChange {
        void apply(Room room);
    }

    /** Puts uid on seat index (0-based); uid 0 empties it with the given state (1 open, 2 locked). */
    public synchronized void setSeat(String rid, int index, int uid, int state) {
        Room room = rooms.get(rid);
        SeatInfo seat = room.seats.get(index);
        UserInfo user = uid > 0 ? StubServer.get().getUser(uid) : null;
        seat.setUid(uid);
        seat.setState(state);
        seat.setNickname(user != null ? user.getNickname() : null);
        seat.setAvatarUrl(user != null ? user.getAvatarUrl() : null);
        if (uid > 0 && !room.members.contains(uid)) {
            room.members.add(uid);
        }
    }

    /** The seat request of uid: true if seat seatId (1-based) was open and is now uid's. */
    public synchronized boolean takeSeat(String rid, int seatId, int uid) {
        Room room = rooms.get(rid);
        if (room == null || seatId < 1 || seatId > room.seats.size()) {
            return false;
        }
        SeatInfo seat = room.seats.get(seatId - 1);
        if (seat.uid > 0 || seat.state != 1) {
            return false;
        }
        for (int i = 0; i < room.seats.size(); i++) {
            if (room.seats.get(i).uid == uid) {
                setSeat(rid, i, 0, 1);
            }
        }
        setSeat(rid, seatId - 1, uid, 1);
        return true;
    }

    public synchronized void setIdentity(String rid, String type, int uid, long time) {
        Map<String, LinkedHashMap<Integer, Long>> all = rooms.get(rid).identities;
        if (!all.containsKey(type)) {
            all.put(type, new LinkedHashMap<Integer, Long>());
        }
        all.get(type).put(uid, time);
    }

    public synchronized void removeIdentity(String rid, String type, int uid) {
        Map<Integer, Long> map = rooms.get(rid).identities.get(type);
        if (map != null) {
            map.remove(uid);
        }
    }

    // ---- ranks

    /** Adds score to uid on board (a new row starts at 0). */
    public synchronized void addRankScore(String board, int uid, int score) {
        if (!boards.containsKey(board)) {
            boards.put(board, new HashMap<Integer, RankEntry>());
        }
        Map<Integer, RankEntry> rows = boards.get(board);
        RankEntry row = rows.get(uid);
        if (row == null) {
            row = new RankEntry();
            UserInfo user = StubServer.get().getUser(uid);
            row.setUid(uid);
            row.setNickname(user != null ? user.getNickname() : null);
            row.setAvatarUrl(user != null ? user.getAvatarUrl() : null);
            rows.put(uid, row);
        }
        row.setScore(row.getScore() + score);
        notifyWatchers();
    }

    /** The rows of board, highest score first, ranked from 1. */
    public synchronized List<RankEntry> getRanks(String board) {
        List<RankEntry> list = new ArrayList<RankEntry>();
        Map<Integer, RankEntry> rows = boards.get(board);
        if (rows != null) {
            for (RankEntry row : rows.values()) {
                RankEntry copy = new RankEntry();
                copy.setUid(row.getUid());
                copy.setNickname(row.getNickname());
                copy.setAvatarUrl(row.getAvatarUrl());
                copy.setScore(row.getScore());
                list.add(copy);
            }
        }
        Collections.sort(list, new Comparator<RankEntry>() {
            public int compare(RankEntry a, RankEntry b) {
                return b.getScore() - a.getScore();
            }
        });
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setRank(i + 1);
        }
        return list;
    }

    // ---- skills

    public synchronized void addSkill(SkillConfig skill) {
        skills.put(skill.getId(), StubServer.copy(skill));
    }

    public synchronized List<SkillConfig> getSkills() {
        List<SkillConfig> list = new ArrayList<SkillConfig>();
        for (SkillConfig skill : skills.values()) {
            list.add(StubServer.copy(skill));
        }
        return list;
    }

    public synchronized void addOwnSkill(int uid, SkillItem item) {
        if (!ownSkills.containsKey(uid)) {
            ownSkills.put(uid, new ArrayList<SkillItem>());
        }
        ownSkills.get(uid).add(StubServer.copy(item));
    }

    /** uid's own skill skillId goes up a level. */
    public synchronized void levelUp(int uid, int skillId) {
        for (SkillItem item : ownSkills.containsKey(uid) ? ownSkills.get(uid) : new ArrayList<SkillItem>()) {
            if (item.getId() == skillId) {
                item.setLevel(item.getLevel() + 1);
            }
        }
        notifyWatchers();
    }

    public synchronized List<SkillItem> getOwnSkills(int uid) {
        List<SkillItem> list = new ArrayList<SkillItem>();
        if (ownSkills.containsKey(uid)) {
            for (SkillItem item : ownSkills.get(uid)) {
                list.add(StubServer.copy(item));
            }
        }
        return list;
    }

    /**
     * attacker launches skill at target in room rid (null: none), paying with payType (0 diamond,
     * 1 coin, 2 prop); a muting skill mutes target in the room for its time. Returns the launch,
     * or null when the skill is unknown or the balance (or prop) does not cover it.
     */
    public synchronized SkillPost launch(String rid, int attacker, int target, int skillId, int payType) {
        SkillConfig skill = skills.get(skillId);
        if (skill == null) {
            return null;
        }
        StubServer server = StubServer.get();
        if (payType == 0) {
            UserInfo user = server.getUser(attacker);
            if (user == null || user.getDiamondCount() < skill.getDiamondPrice()) {
                return null;
            }
            user.setDiamondCount(user.getDiamondCount() - skill.getDiamondPrice());
            server.putUser(user);
        } else if (payType == 1) {
            if (server.getCounter(attacker, "coin") < skill.getCoinPrice()) {
                return null;
            }
            server.addCounter(attacker, "coin", -skill.getCoinPrice());
        } else {
            SkillItem prop = null;
            List<SkillItem> own = ownSkills.get(attacker);
            if (own != null) {
                for (SkillItem item : own) {
                    if (item.getId() == skillId && item.getCount() > 0) {
                        prop = item;
                    }
                }
            }
            if (prop == null) {
                return null;
            }
            prop.setCount(prop.getCount() - 1);
        }
        UserInfo attackerUser = server.getUser(attacker);
        UserInfo targetUser = server.getUser(target);
        SkillPost post = new SkillPost();
        post.setSkillId(skillId);
        post.setPerformance(1);
        post.setAttacker(attacker);
        post.setAttackerName(attackerUser != null ? attackerUser.getNickname() : null);
        post.setAttackerHeadUrl(attackerUser != null ? attackerUser.getAvatarUrl() : null);
        post.setTargetUid(target);
        post.setTargetName(targetUser != null ? targetUser.getNickname() : null);
        post.setTargetHeadUrl(targetUser != null ? targetUser.getAvatarUrl() : null);
        launches.add(post);
        launchRooms.add(rid);
        Room room = rid == null ? null : rooms.get(rid);
        if (room != null && skill.getMuteSeconds() > 0) {
            room.mutes.put(target, skill.getPerformanceEffectUrl());
            room.muteEnds.put(target, android.os.SystemClock.elapsedRealtime() + skill.getMuteSeconds() * 1000L);
        }
        notifyWatchers();
        return StubServer.copy(post, SkillPost.CREATOR);
    }

    public synchronized List<SkillPost> getLaunches() {
        return new ArrayList<SkillPost>(launches);
    }

    public synchronized List<String> getLaunchRooms() {
        return new ArrayList<String>(launchRooms);
    }

    // ---- server pushes: a watcher runs (on the changing thread) after each launch, rank score
    // and skill level change

    private final List<Runnable> watchers = new ArrayList<Runnable>();

    public synchronized void addWatcher(Runnable watcher) {
        watchers.add(watcher);
    }

    public synchronized void removeWatcher(Runnable watcher) {
        watchers.remove(watcher);
    }

    private synchronized void notifyWatchers() {
        for (Runnable watcher : new ArrayList<Runnable>(watchers)) {
            watcher.run();
        }
    }

    // ---- chat texts and fans groups

    private final List<String> messages = new ArrayList<String>();
    private final Map<Integer, Integer> fansGroupTypes = new HashMap<Integer, Integer>();
    private final Map<Integer, List<Integer>> fansMembers = new HashMap<Integer, List<Integer>>();
    private final Map<Integer, List<Integer>> fansApplicants = new HashMap<Integer, List<Integer>>();

    public synchronized void addMessage(int from, int to, String text) {
        messages.add(from + ">" + to + ":" + text);
    }

    /** Texts sent, as "from>to:text". */
    public synchronized List<String> getMessages() {
        return new ArrayList<String>(messages);
    }

    /** How host's fans group takes members: 1 anyone joins, 2 by application, 3 nobody. */
    public synchronized void setFansGroupType(int host, int type) {
        fansGroupTypes.put(host, type);
    }

    /** -1 when host has set none (joining is by application). */
    public synchronized int getFansGroupType(int host) {
        Integer type = fansGroupTypes.get(host);
        return type == null ? -1 : type;
    }

    public synchronized void applyFansGroup(int host, int uid) {
        list(fansApplicants, host).add(uid);
    }

    /** Joins uid to host's group if it takes anyone. */
    public synchronized boolean joinFansGroup(int host, int uid) {
        if (getFansGroupType(host) != 1) {
            return false;
        }
        list(fansMembers, host).add(uid);
        return true;
    }

    public synchronized List<Integer> getFansApplicants(int host) {
        return new ArrayList<Integer>(list(fansApplicants, host));
    }

    public synchronized List<Integer> getFansMembers(int host) {
        return new ArrayList<Integer>(list(fansMembers, host));
    }

    private static List<Integer> list(Map<Integer, List<Integer>> map, int key) {
        if (!map.containsKey(key)) {
            map.put(key, new ArrayList<Integer>());
        }
        return map.get(key);
    }
}
