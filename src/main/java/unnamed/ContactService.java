package unnamed;

import android.text.TextUtils;

import com.valnetec.core.manager.model.ContactInfo;

import stub.FriendStore;
import com.valnetec.core.manager.model.ContactInfo;

import java.util.List;

import stub.ContactStore;
import stub.StubServer;

/** Contacts and their display names. */
public class ContactService {
    private static int uid() {
        return ServiceLocator.get(UserSession.class).getCurrentUser().getUid();
    }

    /** The signed-in user's friend with that uid, shown by remark if any, else by nickname; null if none. */
    public ContactInfo getContact(int contactId) {
        StubServer server = StubServer.get();
        FriendStore friends = server.store(FriendStore.class);
        UserInfo user = server.getUser(contactId);
        if (user == null || !friends.isFriend(uid(), contactId)) {
            return null;
        }
        ContactInfo contact = new ContactInfo();
        contact.setUid(contactId);
        contact.setNickname(user.getNickName());
        contact.setHeadImgUrl(user.getAvatarUrl());
        contact.setLevel(user.getLevel());
        contact.setRemark(friends.getRemark(uid(), contactId));
        contact.setShowName(TextUtils.isEmpty(contact.getRemark()) ? user.getNickName() : contact.getRemark());
        return contact;
    }

    /** Saves the remark of a friend; it becomes the contact's shown name. */
    public void setRemark(ContactInfo contact, String remark, DataCallback<Object> callback) {
        if (!StubServer.get().store(FriendStore.class).setRemark(uid(), contact.getUid(), remark)) {
            callback.deliver(null, new IllegalStateException("not a friend"));
            return;
        }
        contact.setRemark(remark);
        contact.setShowName(remark);
        callback.deliver(contact, null);
    /** The signed-in user's friends. */
    public List<ContactInfo> getContacts() {
        return StubServer.get().store(ContactStore.class).getContacts();
    }
}
