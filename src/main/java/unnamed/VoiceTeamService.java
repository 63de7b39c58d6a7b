package unnamed;

import java.util.ArrayList;

import stub.RoomStore;
import stub.StubServer;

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
}
