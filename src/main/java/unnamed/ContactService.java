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

    /** The signed-in user's friend with that uid; null if there is none. */
    public ContactInfo getContact(int contactId) {
        for (ContactInfo contact : getContacts()) {
            if (contact.getUid() == contactId) {
                return contact;
            }
        }
        return null;
    }

    /** Saves the remark of a friend; it becomes the contact's shown name. */
    public void setRemark(ContactInfo contact, String remark, DataCallback<Object> callback) {
        ContactInfo stored = getContact(contact.getUid());
        if (stored == null) {
            callback.deliver(null, new IllegalStateException("not a friend"));
            return;
        }
        stored.setRemark(remark);
        stored.setShowName(remark);
        StubServer.get().store(ContactStore.class).putContact(stored);
        contact.setRemark(remark);
        contact.setShowName(remark);
        callback.deliver(stored, null);
    }
}
