package stub;

import com.valnetec.core.manager.model.ClanInfo;
import com.valnetec.core.manager.model.Gallery;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import unnamed.UserInfo;

/**
 * STAND-IN (part of the server stand-in): the clans ("战队"), their members, join applications
 * and photo galleries. A user is in one clan at most. Member status: 1 owner, 2 manager,
 * 3 member; a member's account carries the clan. Join-verify mode: 1 anyone joins at once, 2 a request waits for a manager, 3 no one
 * may join.
 */
public class ClanStore {
    public static final int STATUS_OWNER = 1;
    public static final int STATUS_MANAGER = 2;
    public static final int STATUS_MEMBER = 3;
    /** Results of apply: joined at once, or the request waits. */
    public static final int JOINED = 1;
    public static final int PENDING = 2;

    private static class Clan {
        ClanInfo info;
        String notice;
        String intro;
        String logo;
        String cover;
        final Map<Integer, Integer> members = new LinkedHashMap<Integer, Integer>();
        final Map<Integer, String> applications = new LinkedHashMap<Integer, String>();
    }

    private final Map<Integer, Clan> clans = new LinkedHashMap<Integer, Clan>();
    private final Map<Integer, Integer> galleryClan = new LinkedHashMap<Integer, Integer>();
    private final Map<Integer, Gallery> galleries = new LinkedHashMap<Integer, Gallery>();
    private int nextClanUid = 1;
    private int nextGalleryId = 1;

    /** Creates a clan owned by ownerUid with the given verify mode; returns its uid. */
    public synchronized int createClan(int ownerUid, String name, int verifyMode) {
        if (getClanUidOf(ownerUid) != 0) {
            throw new IllegalStateException("already in a clan");
        }
        Clan clan = new Clan();
        clan.info = new ClanInfo();
        clan.info.setClanUid(nextClanUid++);
        clan.info.setName(name);
        clan.info.setOwner(ownerUid);
        clan.info.setVerifyMode(verifyMode);
        clan.members.put(ownerUid, STATUS_OWNER);
        clans.put(clan.info.getClanUid(), clan);
        setAccountClan(ownerUid, clan.info);
        return clan.info.getClanUid();
    }

    /** Adds uid to the clan with the given status (the store's own way in, for managers and members). */
    public synchronized void addMember(int clanUid, int uid, int status) {
        clan(clanUid).members.put(uid, status);
        setAccountClan(uid, clan(clanUid).info);
    }

    /** The clan uid is in, 0 for none. */
    public synchronized int getClanUidOf(int uid) {
        for (Clan clan : clans.values()) {
            if (clan.members.containsKey(uid)) {
                return clan.info.getClanUid();
            }
        }
        return 0;
    }

    /** The clan as viewerUid sees it (memStatus is the viewer's, 0 for an outsider); null if none. */
    public synchronized ClanInfo getClan(int clanUid, int viewerUid) {
        Clan clan = clans.get(clanUid);
        if (clan == null) {
            return null;
        }
        ClanInfo info = StubServer.copy(clan.info, ClanInfo.CREATOR);
        Integer status = clan.members.get(viewerUid);
        info.setMemStatus(status == null ? 0 : status);
        return info;
    }

    public synchronized List<Integer> getMembers(int clanUid) {
        return new ArrayList<Integer>(clan(clanUid).members.keySet());
    }

    /** Join requests waiting: uid to message. */
    public synchronized Map<Integer, String> getApplications(int clanUid) {
        return new LinkedHashMap<Integer, String>(clan(clanUid).applications);
    }

    /** uid asks to join: JOINED or PENDING by the clan's verify mode. */
    public synchronized int apply(int clanUid, int uid, String reason) {
        Clan clan = clan(clanUid);
        if (getClanUidOf(uid) != 0) {
            throw new IllegalStateException("already in a clan");
        }
        if (clan.info.getVerifyMode() == 3) {
            throw new IllegalStateException("this clan takes no one");
        }
        if (clan.info.getVerifyMode() == 1) {
            clan.members.put(uid, STATUS_MEMBER);
            setAccountClan(uid, clan.info);
            return JOINED;
        }
        clan.applications.put(uid, reason);
        return PENDING;
    }

    /** Changes the non-null fields and a verify mode of 1 to 3; only the owner or a manager may. */
    public synchronized void update(int clanUid, int uid, String name, String notice, String intro, String logo,
                                    String cover, int verifyMode) {
        Clan clan = clan(clanUid);
        checkManager(clan, uid);
        if (verifyMode != 0 && (verifyMode < 1 || verifyMode > 3)) {
            throw new IllegalArgumentException("bad verify mode");
        }
        if (name != null) {
            clan.info.setName(name);
            for (int member : clan.members.keySet()) {
                setAccountClan(member, clan.info);
            }
        }
        clan.notice = notice != null ? notice : clan.notice;
        clan.intro = intro != null ? intro : clan.intro;
        clan.logo = logo != null ? logo : clan.logo;
        clan.cover = cover != null ? cover : clan.cover;
        if (verifyMode != 0) {
            clan.info.setVerifyMode(verifyMode);
        }
    }

    /** uid leaves the clan; the owner can't (the owner dissolves it). */
    public synchronized void quit(int clanUid, int uid) {
        Clan clan = clan(clanUid);
        Integer status = clan.members.get(uid);
        if (status == null) {
            throw new IllegalStateException("not a member");
        }
        if (status == STATUS_OWNER) {
            throw new IllegalStateException("the owner can't leave");
        }
        clan.members.remove(uid);
        setAccountClan(uid, null);
    }

    /** The owner ends the clan, its members and galleries with it. */
    public synchronized void dissolve(int clanUid, int uid) {
        Clan clan = clan(clanUid);
        if (clan.info.getOwner() != uid) {
            throw new IllegalStateException("only the owner may dissolve");
        }
        clans.remove(clanUid);
        for (int member : clan.members.keySet()) {
            setAccountClan(member, null);
        }
        for (Gallery gallery : getGalleries(clanUid)) {
            galleries.remove(gallery.getGalleryId());
            galleryClan.remove(gallery.getGalleryId());
        }
    }

    // ---- galleries: any member adds, renames and deletes them

    public synchronized Gallery addGallery(int clanUid, int uid, String title) {
        checkMember(clan(clanUid), uid);
        Gallery gallery = new Gallery();
        gallery.setGalleryId(nextGalleryId++);
        gallery.setTitle(title);
        galleries.put(gallery.getGalleryId(), gallery);
        galleryClan.put(gallery.getGalleryId(), clanUid);
        return StubServer.copy(gallery, Gallery.CREATOR);
    }

    public synchronized List<Gallery> getGalleries(int clanUid) {
        List<Gallery> list = new ArrayList<Gallery>();
        for (Gallery gallery : galleries.values()) {
            if (galleryClan.get(gallery.getGalleryId()) == clanUid) {
                list.add(StubServer.copy(gallery, Gallery.CREATOR));
            }
        }
        return list;
    }

    public synchronized void renameGallery(int galleryId, int uid, String title) {
        checkMember(clan(clanOfGallery(galleryId)), uid);
        galleries.get(galleryId).setTitle(title);
    }

    public synchronized void deleteGallery(int galleryId, int uid) {
        checkMember(clan(clanOfGallery(galleryId)), uid);
        galleries.remove(galleryId);
        galleryClan.remove(galleryId);
    }

    private int clanOfGallery(int galleryId) {
        Integer clanUid = galleryClan.get(galleryId);
        if (clanUid == null) {
            throw new IllegalArgumentException("no such gallery");
        }
        return clanUid;
    }

    /** The member's account on the server carries the clan (none for null), so a fetch of it shows the clan. */
    private static void setAccountClan(int uid, ClanInfo clan) {
        UserInfo user = StubServer.get().getUser(uid);
        if (user != null) {
            user.setClanId(clan == null ? 0 : clan.getClanUid());
            user.setClanName(clan == null ? null : clan.getName());
            StubServer.get().putUser(user);
        }
    }

    private Clan clan(int clanUid) {
        Clan clan = clans.get(clanUid);
        if (clan == null) {
            throw new IllegalArgumentException("no such clan");
        }
        return clan;
    }

    private static void checkMember(Clan clan, int uid) {
        if (!clan.members.containsKey(uid)) {
            throw new IllegalStateException("not a member");
        }
    }

    private static void checkManager(Clan clan, int uid) {
        Integer status = clan.members.get(uid);
        if (status == null || status == STATUS_MEMBER) {
            throw new IllegalStateException("only the owner or a manager may");
        }
    }
}
