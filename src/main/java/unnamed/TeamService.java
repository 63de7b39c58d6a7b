package unnamed;

import java.util.ArrayList;
import java.util.List;

import stub.StubServer;
import stub.TeamStore;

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
}
