package stub;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import unnamed.DeletedItem;
import unnamed.TeamInfo;

/**
 * STAND-IN (part of the server stand-in) for the server's teams ("圈子"): the teams, keyed by
 * teamId, with their members, managers, banned users and deleted items. Topics are kept apart, in
 * TopicStore. Everything handed out is a copy.
 */
public class TeamStore {
    private final Map<Integer, TeamInfo> teams = new LinkedHashMap<Integer, TeamInfo>();
    private final Map<Integer, List<Integer>> members = new LinkedHashMap<Integer, List<Integer>>();
    private final Map<Integer, List<Integer>> managers = new LinkedHashMap<Integer, List<Integer>>();
    private final Map<Integer, List<Integer>> bans = new LinkedHashMap<Integer, List<Integer>>();
    private final Map<Integer, List<DeletedItem>> deletions = new LinkedHashMap<Integer, List<DeletedItem>>();
    private int nextId = 1;

    /** Stores team, giving it a new id when it has none (0); returns its id. */
    public synchronized int putTeam(TeamInfo team) {
        if (team.getTeamId() == 0) {
            team.setTeamId(nextId++);
        }
        teams.put(team.getTeamId(), StubServer.copy(team));
        return team.getTeamId();
    }

    public synchronized TeamInfo getTeam(int teamId) {
        return StubServer.copy(teams.get(teamId));
    }

    public synchronized List<TeamInfo> getTeams() {
        List<TeamInfo> list = new ArrayList<TeamInfo>();
        for (TeamInfo team : teams.values()) {
            list.add(StubServer.copy(team));
        }
        return list;
    }

    /** The team of that exact name, or null. */
    public synchronized TeamInfo findTeamByName(String name) {
        for (TeamInfo team : teams.values()) {
            if (team.getName() != null && team.getName().equals(name)) {
                return StubServer.copy(team);
            }
        }
        return null;
    }

    /** The teams uid is a member of, in the order they were made. */
    public synchronized List<TeamInfo> getTeamsOf(int uid) {
        List<TeamInfo> list = new ArrayList<TeamInfo>();
        for (TeamInfo team : teams.values()) {
            if (list(members, team.getTeamId()).contains(uid)) {
                list.add(StubServer.copy(team));
            }
        }
        return list;
    }

    // ---- members, managers, bans: uids in the order they were added

    public synchronized void addMember(int teamId, int uid) {
        add(members, teamId, uid);
    }

    public synchronized void removeMember(int teamId, int uid) {
        list(members, teamId).remove(Integer.valueOf(uid));
    }

    public synchronized List<Integer> getMembers(int teamId) {
        return new ArrayList<Integer>(list(members, teamId));
    }

    public synchronized void addManager(int teamId, int uid) {
        add(managers, teamId, uid);
    }

    public synchronized void removeManager(int teamId, int uid) {
        list(managers, teamId).remove(Integer.valueOf(uid));
    }

    public synchronized List<Integer> getManagers(int teamId) {
        return new ArrayList<Integer>(list(managers, teamId));
    }

    public synchronized void ban(int teamId, int uid) {
        add(bans, teamId, uid);
    }

    public synchronized void unban(int teamId, int uid) {
        list(bans, teamId).remove(Integer.valueOf(uid));
    }

    public synchronized List<Integer> getBans(int teamId) {
        return new ArrayList<Integer>(list(bans, teamId));
    }

    // ---- deleted items that may be restored

    public synchronized void addDeleted(int teamId, DeletedItem item) {
        List<DeletedItem> list = deletions.get(teamId);
        if (list == null) {
            list = new ArrayList<DeletedItem>();
            deletions.put(teamId, list);
        }
        list.add(StubServer.copy(item));
    }

    public synchronized List<DeletedItem> getDeleted(int teamId) {
        List<DeletedItem> list = new ArrayList<DeletedItem>();
        List<DeletedItem> stored = deletions.get(teamId);
        if (stored != null) {
            for (DeletedItem item : stored) {
                list.add(StubServer.copy(item));
            }
        }
        return list;
    }

    /** Takes the item of that id off the deleted list and returns it (null if it is not there). */
    public synchronized DeletedItem restore(int teamId, int id) {
        List<DeletedItem> stored = deletions.get(teamId);
        if (stored != null) {
            for (int i = 0; i < stored.size(); i++) {
                if (stored.get(i).id == id) {
                    return stored.remove(i);
                }
            }
        }
        return null;
    }

    private static List<Integer> list(Map<Integer, List<Integer>> map, int teamId) {
        List<Integer> list = map.get(teamId);
        if (list == null) {
            list = new ArrayList<Integer>();
            map.put(teamId, list);
        }
        return list;
    }

    private static void add(Map<Integer, List<Integer>> map, int teamId, int uid) {
        List<Integer> list = list(map, teamId);
        if (!list.contains(uid)) {
            list.add(uid);
        }
    }
}
