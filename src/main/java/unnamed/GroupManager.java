package unnamed;

import com.valnetec.core.manager.model.GroupInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

import stub.ContactStore;
import stub.StubServer;

/** Chat groups. */
public class GroupManager {
    public List<GroupInfo> getGroups() {
        return StubServer.get().store(ContactStore.class).getGroups();
    }

    /** The message that carries a group into a chat: its uid and name, as JSON. */
    public String buildShareMessage(Integer groupUid) {
        GroupInfo group = StubServer.get().store(ContactStore.class).getGroup(groupUid);
        try {
            return new JSONObject().put("group_uid", groupUid).put("group_name", group == null ? null : group.getGroup_name()).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
