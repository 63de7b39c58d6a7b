package stub;

import com.valnetec.core.manager.model.ContactInfo;
import com.valnetec.core.manager.model.GroupInfo;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * STAND-IN (part of the server stand-in): the signed-in user's contacts (the friends) and the
 * chat groups, in the order they were added.
 */
public class ContactStore {
    private final Map<Integer, ContactInfo> contacts = new LinkedHashMap<Integer, ContactInfo>();
    private final Map<Integer, GroupInfo> groups = new LinkedHashMap<Integer, GroupInfo>();
    private int nextGroupUid = 1;
    private final List<int[]> requests = new ArrayList<int[]>();

    public synchronized void addContact(ContactInfo contact) {
        contacts.put(contact.getUid(), StubServer.copy(contact, ContactInfo.CREATOR));
    }

    public synchronized ContactInfo getContact(int uid) {
        return StubServer.copy(contacts.get(uid), ContactInfo.CREATOR);
    }

    public synchronized List<ContactInfo> getContacts() {
        List<ContactInfo> list = new ArrayList<ContactInfo>();
        for (ContactInfo contact : contacts.values()) {
            list.add(StubServer.copy(contact, ContactInfo.CREATOR));
        }
        return list;
    }

    /** Adds group, or replaces the one with its uid; a group with no uid gets a new one. Returns the uid. */
    public synchronized int addGroup(GroupInfo group) {
        if (group.getGroup_uid() == 0) {
            group.setGroup_uid(nextGroupUid++);
        }
        groups.put(group.getGroup_uid(), copy(group));
        return group.getGroup_uid();
    }

    public synchronized GroupInfo getGroup(int uid) {
        return copy(groups.get(uid));
    }

    public synchronized List<GroupInfo> getGroups() {
        List<GroupInfo> list = new ArrayList<GroupInfo>();
        for (GroupInfo group : groups.values()) {
            list.add(copy(group));
        }
        return list;
    }

    private static GroupInfo copy(GroupInfo group) {
        if (group == null) {
            return null;
        }
        GroupInfo copy = new GroupInfo();
        copy.setGroup_uid(group.getGroup_uid());
        copy.setGroup_name(group.getGroup_name());
        copy.setBar(group.getBar());
        copy.setType(group.getType());
        try {
            copy.setmGameIDJsonArray(group.getmGameIDJsonArray() == null ? null : new JSONArray(group.getmGameIDJsonArray().toString()));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return copy;
    }

    /** A friend request from fromUid to toUid, from source (5 = voice room). */
    public synchronized void addRequest(int fromUid, int toUid, int source) {
        requests.add(new int[] {fromUid, toUid, source});
    }

    public synchronized boolean hasRequest(int fromUid, int toUid) {
        for (int[] request : requests) {
            if (request[0] == fromUid && request[1] == toUid) {
                return true;
            }
        }
        return false;
    }
}
