package unnamed;

import com.valnetec.core.manager.model.GroupInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

import stub.ContactStore;
import stub.StubServer;
import stub.VoiceStore;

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

    /** Invites uids into the group; type 7 = from a voice team, whose title goes with it. */
    public void inviteToGroup(int groupUid, List<Integer> uids, int type, String title, DataCallback<Boolean> callback) {
        if (StubServer.get().store(ContactStore.class).getGroup(groupUid) == null) {
            callback.deliver(null, new IllegalArgumentException("no group " + groupUid));
            return;
        }
        StubServer.get().store(VoiceStore.class).addGroupInvite(groupUid, uids, type, title);
        callback.deliver(Boolean.TRUE, null);
    }
}
