package unnamed;

import com.valnetec.core.manager.model.ContactInfo;

import java.util.List;

import stub.ContactStore;
import stub.StubServer;

/** Contacts and their display names. */
public class ContactService {
    /** The signed-in user's friends. */
    public List<ContactInfo> getContacts() {
        return StubServer.get().store(ContactStore.class).getContacts();
    }
}
