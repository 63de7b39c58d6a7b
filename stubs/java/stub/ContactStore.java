package stub;

import com.valnetec.core.manager.model.ContactInfo;

import java.util.ArrayList;
import java.util.List;

/** STAND-IN (part of the server stand-in) for the signed-in account's friends. Hands out copies. */
public class ContactStore {
    private final List<ContactInfo> contacts = new ArrayList<ContactInfo>();

    public synchronized void addContact(ContactInfo contact) {
        contacts.add(StubServer.copy(contact, ContactInfo.CREATOR));
    }

    public synchronized List<ContactInfo> getContacts() {
        List<ContactInfo> list = new ArrayList<ContactInfo>();
        for (ContactInfo contact : contacts) {
            list.add(StubServer.copy(contact, ContactInfo.CREATOR));
        }
        return list;
    }
}
