package unnamed;

import android.text.TextUtils;

import com.valnetec.core.manager.model.ContactInfo;

import java.util.List;

import stub.ContactStore;
import stub.StubServer;

/** Contacts and their display names. */
public class ContactService {
    private static ContactStore store() {
        return StubServer.get().store(ContactStore.class);
    }

    /** The signed-in user's friends. */
    public List<ContactInfo> getContacts() {
        return store().getContacts();
    }

    public ContactInfo getContact(int uid) {
        return store().getContact(uid);
    }

    public boolean isFriend(int uid) {
        return store().getContact(uid) != null;
    }

    /** The remark given to friend uid, else nickname. */
    public String getDisplayName(int uid, String nickname) {
        ContactInfo contact = store().getContact(uid);
        return contact != null && !TextUtils.isEmpty(contact.getRemark()) ? contact.getRemark() : nickname;
    }
}
