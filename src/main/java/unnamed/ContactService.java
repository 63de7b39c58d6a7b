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

    /** The remark given to friend uid, else nickname. */
    public String getDisplayName(int uid, String nickname) {
        for (ContactInfo contact : getContacts()) {
            if (contact.getUid() == uid && !android.text.TextUtils.isEmpty(contact.getRemark())) {
                return contact.getRemark();
            }
        }
        return nickname;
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
}
