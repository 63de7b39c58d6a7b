package unnamed;

import android.text.TextUtils;

import com.valnetec.core.manager.model.ContactInfo;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import stub.ContactStore;
import stub.StubServer;

/** Contacts and their display names. */
public class ContactService {
    private final Set<Integer> requested = new HashSet<Integer>();

    private static ContactStore store() {
        return StubServer.get().store(ContactStore.class);
    }

    /** The signed-in user's friends. */
    public List<ContactInfo> getContacts() {
        return store().getContacts();
    }

    /** Friend uid, shown by remark if any, else by nickname; null if none. */
    public ContactInfo getContact(int uid) {
        ContactInfo contact = store().getContact(uid);
        if (contact != null) {
            contact.setShowName(getDisplayName(uid, contact.getNickname()));
            contact.setFriendType(1);
        }
        return contact;
    }

    public boolean isFriend(int uid) {
        return store().getContact(uid) != null;
    }

    /** The remark given to friend uid, else nickname. */
    public String getDisplayName(int uid, String nickname) {
        ContactInfo contact = store().getContact(uid);
        return contact != null && !TextUtils.isEmpty(contact.getRemark()) ? contact.getRemark() : nickname;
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
        store().addContact(stored);
        contact.setRemark(remark);
        contact.setShowName(remark);
        callback.deliver(stored, null);
    }

    /** The users uids, as contacts (remark or nickname and head image), in the order given. */
    public void requestContacts(List<Integer> uids, DataCallback<List<ContactInfo>> callback) {
        List<ContactInfo> list = new java.util.ArrayList<ContactInfo>();
        for (Integer uid : uids) {
            UserInfo user = StubServer.get().getUser(uid);
            if (user != null) {
                ContactInfo contact = new ContactInfo();
                contact.setUid(uid);
                contact.setNickname(getDisplayName(uid, user.getNickname()));
                contact.setHeadImgUrl(user.getAvatarUrl());
                list.add(contact);
            }
        }
        callback.deliver(list, null);
    }

    /** Remembers that a friend request to uid is on its way. */
    public void markRequested(int uid) {
        requested.add(uid);
    }

    /** Sends a friend request to uid from source (5 = voice room). */
    public void addFriend(int uid, int source, int flag, DataCallback<Boolean> callback) {
        store().addRequest(ServiceLocator.get(UserSession.class).getCurrentUser().getUid(), uid, source);
        callback.deliver(Boolean.TRUE, null);
    }
}
