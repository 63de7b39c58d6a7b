/*
 * Records a text from the signed-in user to the given uid in the stub server's room store.
 */
package unnamed;

import stub.RoomStore;
import stub.StubServer;

/** Chat texts to other users. */
public class MessageService {
    public void sendText(int uid, String text, String extra) {
        StubServer.get().store(RoomStore.class).addMessage(ServiceLocator.get(UserSession.class).getUid(), uid, text);
    }
}
