package unnamed;

import com.valnetec.core.manager.model.VoiceRoomInfo;
import com.valnetec.core.manager.model.battle.SkillPost;

import java.util.ArrayList;
import java.util.List;

import stub.RoomStore;
import stub.StubServer;

/** User profiles, skill mutes, the skill catalogue and the user's own skills, and skill launches. */
public class UserInfoService {
    public static final String EVENT_SKILL_LIST = "com.valnetec.core.manager.event.BattleEvent.TYPE_ON_SKILL_SELF_LIST_UPDATE";
    public static final String EVENT_MY_BUFFER = "com.valnetec.core.manager.event.BattleEvent.TYPE_ON_MY_SKILL_BUFFER_UPDATE";
    public static final String EVENT_BATTLE_IN_ROOM = "com.valnetec.core.manager.event.BattleEvent.TYPE_ON_NOTIFY_BATTLE_IN_VOICE_ROOM";

    private List<Skill> skills = new ArrayList<Skill>();
    private List<SkillItem> selfSkills = new ArrayList<SkillItem>();

    private static RoomStore store() {
        return StubServer.get().store(RoomStore.class);
    }

    private static int myUid() {
        return ServiceLocator.get(UserSession.class).getUid();
    }

    /** type 1: the user's own profile; type 2: the skill mute on the user in room rid while it lasts, or null. */
    public UserProfile getProfile(int type, String rid) {
        if (type == 1) {
            return getProfileByUid(myUid());
        }
        RoomStore.Room room = rid == null ? null : store().getRoom(rid);
        Long end = room == null ? null : room.muteEnds.get(myUid());
        if (type == 2 && room != null && room.mutes.containsKey(myUid()) && (end == null || end > android.os.SystemClock.elapsedRealtime())) {
            UserProfile profile = new UserProfile();
            profile.setImageUrl(room.mutes.get(myUid()));
            return profile;
        }
        return null;
    }

    public UserProfile getProfileByUid(int uid) {
        UserInfo user = StubServer.get().getUser(uid);
        if (user == null) {
            return null;
        }
        UserProfile profile = new UserProfile();
        profile.setHeadImageUrl(user.getAvatarUrl());
        return profile;
    }

    /** The skills last loaded by requestSkillList. */
    public List<Skill> getSkillList() {
        return skills;
    }

    /** Loads the skill catalogue; when it has come, posts EVENT_SKILL_LIST. */
    public void requestSkillList(List<Integer> ids, DataCallback<List<Skill>> callback) {
        final List<Skill> list = new ArrayList<Skill>(store().getSkills());
        if (callback != null) {
            callback.deliver(list, null);
        }
        ServiceLocator.post(this, new Runnable() {
            public void run() {
                skills = list;
                EventCenter.getInstance().post(EVENT_SKILL_LIST, null);
            }
        });
    }

    /** The skill's config, or null if there is no such skill. */
    public SkillConfig getSkill(int skillId) {
        for (SkillConfig skill : store().getSkills()) {
            if (skill.getId() == skillId) {
                return skill;
            }
        }
        return null;
    }

    public List<SkillItem> getSelfSkills() {
        return selfSkills;
    }

    /** Loads the user's own skills; when they have come, posts EVENT_SKILL_LIST. */
    public void requestSelfSkills(List<Integer> ids, SkillListCallback callback) {
        final List<SkillItem> list = store().getOwnSkills(myUid());
        if (callback != null) {
            callback.deliver(list, null);
        }
        ServiceLocator.post(this, new Runnable() {
            public void run() {
                selfSkills = list;
                EventCenter.getInstance().post(EVENT_SKILL_LIST, null);
            }
        });
    }

    /**
     * Launches skillId at targetUid in the current room, paid by payType (0 diamond, 1 coin, 2 prop). On success the
     * launch goes to the user's buffer and to the room's banner; a balance that does not cover it
     * fails.
     */
    public void launchSkill(int targetUid, int skillId, int payType, DataCallback<SkillPost> callback) {
        VoiceRoomInfo room = ServiceLocator.get(RoomSeatService.class).getCurrentRoom();
        SkillPost post = store().launch(room == null ? null : room.getRid(), myUid(), targetUid, skillId, payType);
        if (post == null) {
            callback.deliver(null, new IllegalStateException(payType == 0 ? "钻石不足" : payType == 1 ? "金币不足" : "道具不足"));
            return;
        }
        callback.deliver(post, null);
        EventCenter.getInstance().post(EVENT_MY_BUFFER, post);
        EventCenter.getInstance().post(EVENT_BATTLE_IN_ROOM, post);
    }
}
