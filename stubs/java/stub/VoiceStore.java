package stub;

import com.valnetec.core.manager.model.VoiceTeam;
import com.valnetec.core.manager.model.VoiceTeamPlan;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.SeatInfo;
import unnamed.TeamItem;
import unnamed.UserInfo;
import unnamed.VoiceTeamMessage;

/**
 * STAND-IN (part of the server stand-in): the server's voice teams and team plans, keyed by their
 * mVoiceTeamID, with each team's kind, zone and group, the banners, the hot search keys and the
 * "team creation closed" switch; the rooms' seats, chat, private talk and group invitations; and
 * the voice transport (who speaks, lost links).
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
        push("team", team.getmVoiceTeamID());
        return team.getmVoiceTeamID();
    }

    /** The team ends: its room closes. */
    public void removeTeam(String id) {
        synchronized (this) {
            teams.remove(id);
        }
        notifyWatchers(id);
        push("team_gone", id);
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
        push("team", plan.getmVoiceTeamID());
        return plan.getmVoiceTeamID();
    }

    /** The plan is dropped. */
    public synchronized void removePlan(String id) {
        plans.remove(id);
        push("plan_gone", id);
    }

    /** The plan's leadership passes to uid. */
    public synchronized void setPlanLeader(String id, int uid) {
        plans.get(id).setmTeamLeaderId(uid);
        push("leader", id);
    }

    /** A push: what changed ("team" for a team or plan, "team_gone", "plan_gone", "leader", "started", "banners") and its id. */
    public interface Push {
        void onPush(String what, String id);
    }

    private final List<Push> pushes = new ArrayList<Push>();

    /** push hears (on the changing thread) of each change to the teams, plans and banners: the server's push to a client. */
    public synchronized void addPush(Push push) {
        pushes.add(push);
    }

    private synchronized void push(String what, String id) {
        for (Push push : new ArrayList<Push>(pushes)) {
            push.onPush(what, id);
        }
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
                    && (!free || taken(id) < team.getmSeatNum())) {
                found.add(team);
            }
        }
        List<VoiceTeam> page = new ArrayList<VoiceTeam>();
        for (int i = offset; i < found.size() && page.size() < count; i++) {
            page.add(StubServer.copy(found.get(i), VoiceTeam.CREATOR));
        }
        return page;
    }

    private int taken(String teamId) {
        int count = 0;
        for (SeatInfo seat : seatsOf(teamId)) {
            count += seat.state == 3 ? 1 : 0;
        }
        return count;
    }

    /** A banner: its image and the event name its tap posts (null for none). */
    public synchronized void addBanner(String imageUrl, String action) {
        banners.add(new String[] { imageUrl, action });
        push("banners", null);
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

    // ---- rooms: 8 seats per team, room chat, private talk, and the voice transport (part of the
    // server stand-in; a watcher is the server's push to a connected client)

    private final Map<String, List<SeatInfo>> seats = new HashMap<String, List<SeatInfo>>();
    private final Map<String, List<VoiceTeamMessage>> messages = new HashMap<String, List<VoiceTeamMessage>>();
    private final Map<String, List<VoiceTeamMessage>> privateMessages = new HashMap<String, List<VoiceTeamMessage>>();
    private final Map<String, List<Runnable>> watchers = new HashMap<String, List<Runnable>>();
    private final Set<String> lostLinks = new HashSet<String>();

    private List<SeatInfo> seatsOf(String teamId) {
        List<SeatInfo> list = seats.get(teamId);
        if (list == null) {
            list = new ArrayList<SeatInfo>();
            for (int i = 1; i <= 8; i++) {
                SeatInfo seat = new SeatInfo();
                seat.setSeatId(i);
                seat.setState(1);
                list.add(seat);
            }
            seats.put(teamId, list);
        }
        return list;
    }

    public synchronized List<SeatInfo> getSeats(String teamId) {
        List<SeatInfo> list = new ArrayList<SeatInfo>();
        for (SeatInfo seat : seatsOf(teamId)) {
            list.add(StubServer.copy(seat));
        }
        return list;
    }

    /**
     * Seats uid at seatId (1 to 8; 0 = the first empty seat), leaving any seat it held. Returns the
     * seat id, or -1 when the team is unknown or the seat is not empty.
     */
    public int takeSeat(String teamId, int uid, int seatId) {
        synchronized (this) {
            if (!teams.containsKey(teamId) && !roomTeams.containsKey(teamId)) {
                return -1;
            }
            SeatInfo target = null;
            for (SeatInfo seat : seatsOf(teamId)) {
                if (seat.state == 1 && (seatId == 0 ? target == null : seat.getSeatId() == seatId)) {
                    target = seat;
                }
            }
            if (target == null) {
                return -1;
            }
            clearSeatOf(teamId, uid);
            UserInfo user = StubServer.get().getUser(uid);
            target.setUid(uid);
            target.setState(3);
            target.setNickname(user == null ? String.valueOf(uid) : user.getNickname());
            target.setAvatarUrl(user == null ? null : user.getAvatarUrl());
            lostLinks.remove(teamId + "/" + uid);
            seatId = target.getSeatId();
        }
        notifyWatchers(teamId);
        return seatId;
    }

    private boolean clearSeatOf(String teamId, int uid) {
        for (SeatInfo seat : seatsOf(teamId)) {
            if (seat.state == 3 && seat.uid == uid) {
                seat.setUid(0);
                seat.setState(1);
                seat.setNickname(null);
                seat.setAvatarUrl(null);
                seat.setSpeaking(false);
                return true;
            }
        }
        return false;
    }

    /** uid leaves the room (or is removed from it). */
    public void leaveSeat(String teamId, int uid) {
        boolean changed;
        synchronized (this) {
            changed = clearSeatOf(teamId, uid);
        }
        if (changed) {
            notifyWatchers(teamId);
        }
    }

    /** Locks (state 2) or unlocks (state 1) an empty or locked seat. */
    public void setSeatLocked(String teamId, int seatId, boolean locked) {
        synchronized (this) {
            for (SeatInfo seat : seatsOf(teamId)) {
                if (seat.getSeatId() == seatId && seat.state != 3) {
                    seat.setState(locked ? 2 : 1);
                }
            }
        }
        notifyWatchers(teamId);
    }

    /** The voice transport: a frame of uid's voice reaches the room; its speaking mark follows. */
    public void sendVoice(String teamId, int uid, boolean speaking) {
        boolean changed = false;
        synchronized (this) {
            if (lostLinks.contains(teamId + "/" + uid)) {
                return;
            }
            for (SeatInfo seat : seatsOf(teamId)) {
                if (seat.state == 3 && seat.uid == uid && seat.isSpeaking != speaking) {
                    seat.setSpeaking(speaking);
                    changed = true;
                }
            }
        }
        if (changed) {
            notifyWatchers(teamId);
        }
    }

    /** The voice transport loses uid's link to the room. */
    public void dropLink(String teamId, int uid) {
        synchronized (this) {
            lostLinks.add(teamId + "/" + uid);
        }
        notifyWatchers(teamId);
    }

    public synchronized boolean isLinked(String teamId, int uid) {
        return !lostLinks.contains(teamId + "/" + uid);
    }

    public void addMessage(String teamId, VoiceTeamMessage message) {
        synchronized (this) {
            List<VoiceTeamMessage> list = messages.get(teamId);
            if (list == null) {
                list = new ArrayList<VoiceTeamMessage>();
                messages.put(teamId, list);
            }
            list.add(StubServer.copy(message));
        }
        notifyWatchers(teamId);
    }

    public synchronized List<VoiceTeamMessage> getMessages(String teamId) {
        List<VoiceTeamMessage> list = new ArrayList<VoiceTeamMessage>();
        if (messages.containsKey(teamId)) {
            for (VoiceTeamMessage message : messages.get(teamId)) {
                list.add(StubServer.copy(message));
            }
        }
        return list;
    }

    private static String talkKey(int uid1, int uid2) {
        return Math.min(uid1, uid2) + "-" + Math.max(uid1, uid2);
    }

    /** A private message between two users; message.uid is the sender. */
    public void addPrivateMessage(int toUid, VoiceTeamMessage message) {
        synchronized (this) {
            addPrivate(toUid, message);
        }
        // a private message is news for every room client
        List<String> rooms;
        synchronized (this) {
            rooms = new ArrayList<String>(watchers.keySet());
        }
        for (String teamId : rooms) {
            notifyWatchers(teamId);
        }
    }

    private void addPrivate(int toUid, VoiceTeamMessage message) {
        String key = talkKey(toUid, message.uid);
        List<VoiceTeamMessage> list = privateMessages.get(key);
        if (list == null) {
            list = new ArrayList<VoiceTeamMessage>();
            privateMessages.put(key, list);
        }
        list.add(StubServer.copy(message));
    }

    public synchronized List<VoiceTeamMessage> getPrivateMessages(int uid1, int uid2) {
        List<VoiceTeamMessage> list = new ArrayList<VoiceTeamMessage>();
        if (privateMessages.containsKey(talkKey(uid1, uid2))) {
            for (VoiceTeamMessage message : privateMessages.get(talkKey(uid1, uid2))) {
                list.add(StubServer.copy(message));
            }
        }
        return list;
    }

    /** Every private message sent to uid, oldest first per sender. */
    public synchronized List<VoiceTeamMessage> getPrivateMessagesTo(int uid) {
        List<VoiceTeamMessage> list = new ArrayList<VoiceTeamMessage>();
        for (Map.Entry<String, List<VoiceTeamMessage>> entry : privateMessages.entrySet()) {
            String[] pair = entry.getKey().split("-");
            if (pair[0].equals(String.valueOf(uid)) || pair[1].equals(String.valueOf(uid))) {
                for (VoiceTeamMessage message : entry.getValue()) {
                    if (message.uid != uid) {
                        list.add(StubServer.copy(message));
                    }
                }
            }
        }
        return list;
    }

    /** watcher runs (on the changing thread) after each change of the team's room. */
    public synchronized void addWatcher(String teamId, Runnable watcher) {
        List<Runnable> list = watchers.get(teamId);
        if (list == null) {
            list = new ArrayList<Runnable>();
            watchers.put(teamId, list);
        }
        list.add(watcher);
    }

    public synchronized void removeWatcher(String teamId, Runnable watcher) {
        if (watchers.containsKey(teamId)) {
            watchers.get(teamId).remove(watcher);
        }
    }

    private void notifyWatchers(String teamId) {
        List<Runnable> list;
        synchronized (this) {
            list = watchers.containsKey(teamId) ? new ArrayList<Runnable>(watchers.get(teamId)) : new ArrayList<Runnable>();
        }
        for (Runnable watcher : list) {
            watcher.run();
        }
    }

    // ---- invitations into chat groups sent from voice rooms

    private final Map<Integer, List<Integer>> groupInvites = new HashMap<Integer, List<Integer>>();

    public synchronized void addGroupInvite(int groupUid, List<Integer> uids, int type, String title) {
        List<Integer> list = groupInvites.get(groupUid);
        if (list == null) {
            list = new ArrayList<Integer>();
            groupInvites.put(groupUid, list);
        }
        list.addAll(uids);
    }

    /** The uids invited into the group. */
    public synchronized List<Integer> getGroupInvites(int groupUid) {
        return groupInvites.containsKey(groupUid) ? new ArrayList<Integer>(groupInvites.get(groupUid)) : new ArrayList<Integer>();
    }

    // ---- rooms of the old room screen: the team as a TeamItem, and its broadcasts

    private final Map<String, TeamItem> roomTeams = new LinkedHashMap<String, TeamItem>();
    private final Map<String, List<List<String>>> notifications = new HashMap<String, List<List<String>>>();

    /** Stores team, giving it a new id when it has none; returns its id. */
    public String putRoomTeam(TeamItem team) {
        synchronized (this) {
            if (team.getTeamId() == null) {
                team.setTeamId("room" + nextId++);
            }
            roomTeams.put(team.getTeamId(), StubServer.copy(team));
        }
        notifyWatchers(team.getTeamId());
        return team.getTeamId();
    }

    public synchronized TeamItem getRoomTeam(String teamId) {
        return StubServer.copy(roomTeams.get(teamId));
    }

    /** A broadcast of the team to the players, with its option lines. */
    public synchronized void addNotification(String teamId, List<String> options) {
        List<List<String>> list = notifications.get(teamId);
        if (list == null) {
            list = new ArrayList<List<String>>();
            notifications.put(teamId, list);
        }
        list.add(new ArrayList<String>(options));
    }

    public synchronized List<List<String>> getNotifications(String teamId) {
        return notifications.containsKey(teamId) ? new ArrayList<List<String>>(notifications.get(teamId)) : new ArrayList<List<String>>();
    }


    // The form a team was created or last edited with (type, game, server, public).
    private final Map<String, unnamed.TeamItem> forms = new HashMap<String, unnamed.TeamItem>();

    public synchronized void putTeamForm(String id, unnamed.TeamItem form) {
        forms.put(id, StubServer.copy(form));
    }

    public synchronized unnamed.TeamItem getTeamForm(String id) {
        return StubServer.copy(forms.get(id));
    }

    // Plans: who signed up (in order), who is online, and the voice team a plan was started as.
    private final Map<String, List<Integer>> signUps = new HashMap<String, List<Integer>>();
    private final Set<Integer> onlineUids = new HashSet<Integer>();
    private final Map<String, String> startedTeams = new HashMap<String, String>();

    public synchronized void signUp(String planId, int uid) {
        List<Integer> list = signUps.get(planId);
        if (list == null) {
            list = new ArrayList<Integer>();
            signUps.put(planId, list);
        }
        if (!list.contains(uid)) {
            list.add(uid);
        }
        countPlan(planId);
    }

    public synchronized void cancelSignUp(String planId, int uid) {
        if (signUps.containsKey(planId)) {
            signUps.get(planId).remove(Integer.valueOf(uid));
        }
        countPlan(planId);
    }

    public synchronized List<Integer> getSignUps(String planId) {
        return signUps.containsKey(planId) ? new ArrayList<Integer>(signUps.get(planId)) : new ArrayList<Integer>();
    }

    public synchronized void setOnline(int uid, boolean online) {
        if (online) {
            onlineUids.add(uid);
        } else {
            onlineUids.remove(uid);
        }
        for (String planId : signUps.keySet()) {
            countPlan(planId);
        }
    }

    public synchronized boolean isOnline(int uid) {
        return onlineUids.contains(uid);
    }

    /** The plan's counts: members signed up, and of them online. */
    private void countPlan(String planId) {
        VoiceTeamPlan plan = plans.get(planId);
        if (plan != null) {
            int online = 0;
            for (int uid : getSignUps(planId)) {
                if (onlineUids.contains(uid)) {
                    online++;
                }
            }
            plan.setmTotalNum(getSignUps(planId).size());
            plan.setmOnlineNum(online);
        }
    }

    public synchronized void setStartedTeam(String planId, String teamId) {
        startedTeams.put(planId, teamId);
        push("started", planId);
    }

    public synchronized String getStartedTeam(String planId) {
        return startedTeams.get(planId);
    }

    private final Map<String, List<Integer>> invites = new HashMap<String, List<Integer>>();

    public synchronized void invite(String planId, int uid) {
        if (!invites.containsKey(planId)) {
            invites.put(planId, new ArrayList<Integer>());
        }
        invites.get(planId).add(uid);
    }

    public synchronized List<Integer> getInvites(String planId) {
        return invites.containsKey(planId) ? new ArrayList<Integer>(invites.get(planId)) : new ArrayList<Integer>();
    }
}
