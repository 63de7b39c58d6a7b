package unnamed;

import com.valnetec.core.manager.model.GroupInfo;

import org.json.JSONArray;

import java.util.List;

import stub.ContactStore;
import stub.StubServer;

/** Group info and fans groups. */
public class VoiceTeamService {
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
}
