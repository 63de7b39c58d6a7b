package unnamed;

import com.valnetec.core.manager.model.RedPacket;

import stub.RedPacketStore;
import stub.StubServer;

/** Red packets: opening one for the signed-in user. */
public class RedPacketService {
    /**
     * Opens packet id, sent in the chat src / srcId; the callback gets the packet as the user now
     * sees it (state 5 when the user got a share, 4 when none was left, 6 when it expired).
     */
    public void openRedPacket(String id, int src, String srcId, DataCallback<RedPacket> callback) {
        int uid = ServiceLocator.get(UserSession.class).getCurrentUser().getUid();
        try {
            callback.deliver(StubServer.get().store(RedPacketStore.class).open(id, uid), null);
        } catch (IllegalArgumentException e) {
            callback.deliver(null, e);
        }
    }
}
