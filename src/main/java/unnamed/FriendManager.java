package unnamed;

import com.valnetec.core.manager.model.ContactInfo;

import java.util.HashSet;
import java.util.Set;

import stub.FriendStore;
import stub.StubServer;

/** Friends of the current user: a user's contact card (friend type 1 = friend) and friend requests. */
public class FriendManager {
    private final Set<Integer> requested = new HashSet<Integer>();

    private int myUid() {
        return ServiceLocator.get(UserSession.class).getCurrentUser().getUid();
    }

    /** The user as a contact, or null for an unknown uid. */
    public ContactInfo getContact(int uid) {
        UserInfo user = StubServer.get().getUser(uid);
        if (user == null) {
            return null;
        }
        ContactInfo contact = new ContactInfo();
        contact.setUid(uid);
        contact.setNickname(user.getNickname());
        contact.setHeadImgUrl(user.getAvatarUrl());
        contact.setFriendType(StubServer.get().store(FriendStore.class).areFriends(myUid(), uid) ? 1 : 0);
        return contact;
    }

    /** Remembers that a request to uid is on its way. */
    public void markRequested(int uid) {
        requested.add(uid);
    }

    /** Sends a friend request to uid from source (5 = voice room). */
    public void addFriend(int uid, int source, int flag, DataCallback<Boolean> callback) {
        StubServer.get().store(FriendStore.class).addRequest(myUid(), uid, source);
        callback.deliver(Boolean.TRUE, null);
    }
}
