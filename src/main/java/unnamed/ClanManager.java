/*
 * Runs clan actions against a ClanStore taken from the stub server, always as the signed-in user
 * from UserSession. Each action calls the store first; a RuntimeException from it is delivered to
 * the callback as the error with a null result, and the method stops there. When a join completes,
 * or after a quit or dissolve, the user's clan id and name are updated and a clan event is posted
 * before the callback is given its result. Renaming the user's own clan updates the cached name.
 * The callback's deliver is called before each method returns.
 */
package unnamed;

import com.valnetec.core.manager.model.ClanInfo;
import com.valnetec.core.manager.model.Gallery;

import stub.ClanStore;
import stub.StubServer;

/**
 * Clans. The signed-in user's clan mark (UserSession's user clanId/clanName) follows each join,
 * quit and dissolve, and ClanEvent TYPE_ON_JOIN_CLAN / TYPE_ON_EXIT_CLAN go out on EventCenter.
 */
public class ClanManager {
    public static final String TYPE_ON_JOIN_CLAN = "com.valnetec.core.manager.event.ClanEvent.TYPE_ON_JOIN_CLAN";
    public static final String TYPE_ON_EXIT_CLAN = "com.valnetec.core.manager.event.ClanEvent.TYPE_ON_EXIT_CLAN";
    /** applyJoinClan results: joined at once, or the request waits for the clan's managers. */
    public static final int JOIN_JOINED = ClanStore.JOINED;
    /**
     * Both values are the store's own constants, so the result of store().apply can be compared
     * with them directly.
     */
    public static final int JOIN_PENDING = ClanStore.PENDING;

    /**
     * Looked up on each call instead of being kept in a field.
     */
    private static ClanStore store() {
        return StubServer.get().store(ClanStore.class);
    }

    /**
     * Fetched on each use, so every call sees the session's current user.
     */
    private static UserInfo self() {
        return ServiceLocator.get(UserSession.class).getCurrentUser();
    }

    /** The signed-in user's clan, as the user sees it; null when in none. */
    public ClanInfo getClanInfo() {
        int uid = self().getUid();
        int clanUid = store().getClanUidOf(uid);
        // A clan uid of 0 from the store means no clan, and null is returned without a second
        // lookup.
        return clanUid == 0 ? null : store().getClan(clanUid, uid);
    }

    /** Changes the given fields (null and a verify mode of 0 leave a field as it is). */
    public void updateClanInfo(int clanUid, String name, String notice, String intro, String logo, String cover,
                               int verifyMode, DataCallback<ClanInfo> callback) {
        try {
            store().update(clanUid, self().getUid(), name, notice, intro, logo, cover, verifyMode);
        } catch (RuntimeException e) {
            callback.deliver(null, e);
            return;
        }
        ClanInfo info = store().getClan(clanUid, self().getUid());
        // The cached clan name changes only when a new name was passed and the edited clan is the
        // user's own; it takes the name as the store now reports it.
        if (name != null && self().getClanId() == clanUid) {
            self().setClanName(info.getName());
        }
        callback.deliver(info, null);
    }

    /** Asks to join clanUid with reason; delivers JOIN_JOINED or JOIN_PENDING. */
    public void applyJoinClan(int clanUid, String reason, DataCallback<Integer> callback) {
        int result;
        try {
            result = store().apply(clanUid, self().getUid(), reason);
        } catch (RuntimeException e) {
            callback.deliver(null, e);
            return;
        }
        // A pending request changes nothing locally; only an immediate join sets the clan id and
        // name and posts TYPE_ON_JOIN_CLAN carrying the clan info.
        if (result == JOIN_JOINED) {
            ClanInfo info = store().getClan(clanUid, self().getUid());
            self().setClanId(clanUid);
            self().setClanName(info.getName());
            EventCenter.getInstance().post(TYPE_ON_JOIN_CLAN, info);
        }
        callback.deliver(result, null);
    }

    /** Leaves clanUid (a member or manager). */
    public void quitClan(int clanUid, DataCallback<Integer> callback) {
        try {
            store().quit(clanUid, self().getUid());
        } catch (RuntimeException e) {
            callback.deliver(null, e);
            return;
        }
        leftClan(clanUid, callback);
    }

    /** Ends clanUid (the owner). */
    public void dissolveClan(int clanUid, DataCallback<Integer> callback) {
        try {
            store().dissolve(clanUid, self().getUid());
        } catch (RuntimeException e) {
            callback.deliver(null, e);
            return;
        }
        leftClan(clanUid, callback);
    }

    /**
     * Shared tail of quit and dissolve. It resets the user's clan id to 0 and the name to null,
     * posts TYPE_ON_EXIT_CLAN with the clan id, then delivers that id as the result.
     */
    private void leftClan(int clanUid, DataCallback<Integer> callback) {
        self().setClanId(0);
        self().setClanName(null);
        EventCenter.getInstance().post(TYPE_ON_EXIT_CLAN, clanUid);
        callback.deliver(clanUid, null);
    }

    public void addGallery(int clanUid, String title, DataCallback<Gallery> callback) {
        try {
            callback.deliver(store().addGallery(clanUid, self().getUid(), title), null);
        } catch (RuntimeException e) {
            callback.deliver(null, e);
        }
    }

    public void updateGallery(int galleryId, String title, DataCallback<Gallery> callback) {
        try {
            store().renameGallery(galleryId, self().getUid(), title);
        } catch (RuntimeException e) {
            callback.deliver(null, e);
            return;
        }
        // The result is built locally from the id and the new title, so every other Gallery field
        // stays at its default.
        Gallery gallery = new Gallery();
        gallery.setGalleryId(galleryId);
        gallery.setTitle(title);
        callback.deliver(gallery, null);
    }

    public void deleteGallery(int galleryId, DataCallback<Integer> callback) {
        try {
            store().deleteGallery(galleryId, self().getUid());
        } catch (RuntimeException e) {
            callback.deliver(null, e);
            return;
        }
        // The deleted gallery's id is the result.
        callback.deliver(galleryId, null);
    }
}
