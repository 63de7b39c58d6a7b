package unnamed;

import com.valnetec.core.manager.model.GroupInfo;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

import stub.ContactStore;
import stub.RoomStore;
import stub.StubServer;
import stub.TeamStore;

/** Group info and fans groups. */
public class VoiceTeamService {
    /** How the fans group of host takes members (see RoomStore.getFansGroupType). */
    public void getFansGroupState(int host, DataCallback<Integer> callback) {
        callback.deliver(StubServer.get().store(RoomStore.class).getFansGroupType(host), null);
    }

    /** Applies for applicantUid to join group gid (a host's fans group has the host's uid). */
    public void applyJoinGroup(int gid, int applicantUid, String remark, int kind, int flag, String groupName, Integer host, DataCallback<Boolean> callback) {
        StubServer.get().store(RoomStore.class).applyFansGroup(gid, applicantUid);
        callback.deliver(Boolean.TRUE, null);
    }

    /** Joins the user to each group listed; fails where a group does not take anyone. */
    public void joinGroups(ArrayList<Integer> gids, DataCallback<Boolean> callback) {
        int uid = ServiceLocator.get(UserSession.class).getUid();
        for (Integer gid : gids) {
            if (!StubServer.get().store(RoomStore.class).joinFansGroup(gid, uid)) {
                callback.deliver(null, new IllegalStateException("加入失败"));
                return;
            }
        }
        callback.deliver(Boolean.TRUE, null);
        EventCenter.getInstance().post("com.valnetec.core.manager.event.VoiceTeamEvent.TYPE_ON_FANS_GROUP_UPDATE", gids);
    }

    /** Sets how the user's own fans group takes members (1 anyone, 2 by application, 3 nobody). */
    public void setFansGroupType(int type, DataCallback<Boolean> callback) {
        StubServer.get().store(RoomStore.class).setFansGroupType(ServiceLocator.get(UserSession.class).getUid(), type);
        callback.deliver(Boolean.TRUE, null);
    }

    private static ContactStore store() {
        return StubServer.get().store(ContactStore.class);
    }

    /** The group, or null when there is none with that uid. */
    public GroupInfo getGroupInfo(int groupId) {
        return store().getGroup(groupId);
    }

    /** Saves the group's category: type 2 (a game, with its ids) or 3 (talk, no game). */
    public void updateGroupCategory(int groupId, int type, List gameIds, DataCallback<GroupInfo> callback) {
        GroupInfo group = store().getGroup(groupId);
        if (group == null || (type != 2 && type != 3) || (type == 2 && gameIds.isEmpty())) {
            callback.deliver(null, new IllegalArgumentException("分类无效"));
            return;
        }
        group.setType(type);
        group.setmGameIDJsonArray(type == 2 ? new JSONArray(gameIds) : new JSONArray());
        store().addGroup(group);
        callback.deliver(store().getGroup(groupId), null);
    }

    /** Binds the group to one of the user's teams; team 0 removes the binding. */
    public void bindTeam(int groupId, int teamId, DataCallback<GroupInfo> callback) {
        GroupInfo group = store().getGroup(groupId);
        int uid = ServiceLocator.get(UserSession.class).getUid();
        if (group == null || (teamId != 0 && !StubServer.get().store(TeamStore.class).getMembers(teamId).contains(uid))) {
            callback.deliver(null, new IllegalArgumentException("关联失败"));
            return;
        }
        group.setBar(teamId);
        store().addGroup(group);
        callback.deliver(store().getGroup(groupId), null);
    }
}
