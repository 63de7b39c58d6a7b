package unnamed;

import com.valnetec.core.CocoCoreApplication;
import com.valnetec.core.manager.model.GameInfo;
import com.valnetec.core.manager.model.VoiceTeam;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import stub.GameStore;
import stub.StubServer;
import stub.TeamStore;
import stub.TopicStore;
import stub.VoiceStore;

/** Teams and topics, and the old voice room. */
public class TeamService {
    /** Posted with the Integer uid when a manager is unset (the name's spelling is the one its listeners use). */
    public static final String EVENT_UNSET_TEAM_MANAGER = "com.valnetec.core.manager.event.TYPE_UNSET_TEAM_MANGER";

    // ---- teams ("圈子"): the creation draft, kept until the team is made or given up

    private String draftName;
    private String draftImagePath;
    private String draftDescription;

    private static TeamStore teams() {
        return StubServer.get().store(TeamStore.class);
    }

    private static int myUid() {
        return ServiceLocator.get(UserSession.class).getCurrentUser().getUid();
    }

    private static <T> List<T> page(List<T> all, int page, int pageSize) {
        int from = Math.max(0, (page - 1) * pageSize);
        if (from >= all.size()) {
            return new ArrayList<T>();
        }
        return new ArrayList<T>(all.subList(from, Math.min(all.size(), from + pageSize)));
    }

    private static List<UserInfo> users(List<Integer> uids) {
        List<UserInfo> list = new ArrayList<UserInfo>();
        for (Integer uid : uids) {
            UserInfo user = StubServer.get().getUser(uid);
            if (user != null) {
                list.add(user);
            }
        }
        return list;
    }

    public String getDraftName() {
        return draftName;
    }

    public void setDraftName(String name) {
        draftName = name;
    }

    public String getDraftImagePath() {
        return draftImagePath;
    }

    public void setDraftImagePath(String path) {
        draftImagePath = path;
    }

    public String getDraftDescription() {
        return draftDescription;
    }

    public void setDraftDescription(String description) {
        draftDescription = description;
    }

    public void clearTeamDrafts() {
        draftName = null;
        draftImagePath = null;
        draftDescription = null;
    }

    /** Hands true to callback when no team has that name yet. */
    public void checkTeamName(String name, DataCallback<Boolean> callback) {
        callback.deliver(teams().findTeamByName(name) == null, null);
    }

    /** Makes a team owned by the signed-in user, who becomes its first member. */
    public void createTeam(String name, String description, String imagePath, DataCallback<TeamInfo> callback) {
        if (teams().findTeamByName(name) != null) {
            callback.deliver(null, new IllegalStateException("圈子名称已存在"));
            return;
        }
        TeamInfo team = new TeamInfo();
        team.setName(name);
        team.setDescription(description);
        team.setImagePath(imagePath);
        team.setOwnerUid(myUid());
        int teamId = teams().putTeam(team);
        teams().addMember(teamId, myUid());
        callback.deliver(teams().getTeam(teamId), null);
    }

    /** Changes the given fields of the team; null leaves a field as it is. */
    public void updateTeamInfo(int teamId, String name, String description, String teamType, DataCallback<TeamInfo> callback) {
        TeamInfo team = teams().getTeam(teamId);
        if (team == null) {
            callback.deliver(null, new IllegalArgumentException("圈子不存在"));
            return;
        }
        if (name != null) {
            team.setName(name);
        }
        if (description != null) {
            team.setDescription(description);
        }
        if (teamType != null) {
            team.setTeamType(teamType);
        }
        teams().putTeam(team);
        callback.deliver(teams().getTeam(teamId), null);
    }

    public TeamInfo getTeamInfo(int teamId) {
        return teams().getTeam(teamId);
    }

    /** One page (from 1) of the teams uid is a member of. */
    public void getHisTeams(int uid, int page, int pageSize, DataCallback<List<TeamInfo>> callback) {
        callback.deliver(page(teams().getTeamsOf(uid), page, pageSize), null);
    }

    /** One page (from 1) of the users banned from the team. */
    public void getBanList(int teamId, int page, int pageSize, DataCallback<List<UserInfo>> callback) {
        callback.deliver(users(page(teams().getBans(teamId), page, pageSize)), null);
    }

    /** Lifts the bans of uids; hands on the uids unbanned. */
    public void unbanUsers(int teamId, List<Integer> uids, DataCallback<List<Integer>> callback) {
        List<Integer> done = new ArrayList<Integer>(uids);
        for (Integer uid : done) {
            teams().unban(teamId, uid);
        }
        callback.deliver(done, null);
    }

    /** One page (from 1) of the team's deleted items. */
    public void getDeletedList(int teamId, int page, int pageSize, DataCallback<List<DeletedItem>> callback) {
        callback.deliver(page(teams().getDeleted(teamId), page, pageSize), null);
    }

    /** Restores the deleted items of those ids; hands on the ids restored. */
    public void restoreDeleted(int teamId, List<Integer> ids, DataCallback<List<Integer>> callback) {
        List<Integer> done = new ArrayList<Integer>();
        for (Integer id : ids) {
            if (teams().restore(teamId, id) != null) {
                done.add(id);
            }
        }
        callback.deliver(done, null);
    }

    public void getManagers(int teamId, DataCallback<List<UserInfo>> callback) {
        callback.deliver(users(teams().getManagers(teamId)), null);
    }

    /** Makes uids managers of the team; hands on the uids added. */
    public void addManagers(int teamId, List<Integer> uids, DataCallback<List<Integer>> callback) {
        for (Integer uid : uids) {
            teams().addManager(teamId, uid);
        }
        callback.deliver(new ArrayList<Integer>(uids), null);
    }

    /** Takes uid off the team's managers and posts EVENT_UNSET_TEAM_MANAGER with the uid. */
    public void unsetManager(int teamId, int uid) {
        teams().removeManager(teamId, uid);
        EventCenter.getInstance().post(EVENT_UNSET_TEAM_MANAGER, Integer.valueOf(uid));
    }

    // ---- voice team lists (TeamItem rows; the results map holds "list" and the "offset" it starts at)

    /**
     * Teams of kind (0 any) for gameName (null any) in zone serverName or subServerName (null any).
     * params may hold "offset" (load-more) and "keyword".
     */
    public void queryTeams(int pageSize, String title, int kind, Map params, String gameName, String serverName,
                           String subServerName, DataCallback<Map> callback, int flag) {
        String zone = serverName != null ? serverName : subServerName;
        findTeams(pageSize, title, kind, params, gameName == null ? null : Arrays.asList(gameName), zone, false, callback);
    }

    /** Teams of any of gameNames. */
    public void queryTeamsByGames(int pageSize, String title, int kind, Map params, List<String> gameNames,
                                  DataCallback<Map> callback, int flag) {
        findTeams(pageSize, title, kind, params, gameNames == null ? new ArrayList<String>() : gameNames, null, false, callback);
    }

    /** Teams with a free seat, for a quick match. */
    public void requestTeamList(int uid, int kind, int gameId, String gameName, String zone, DataCallback<Map> callback) {
        findTeams(20, null, 0, null, gameName == null ? null : Arrays.asList(gameName), zone, true, callback);
    }

    /** Teams whose name holds key, from offset. */
    public void searchTeams(int pageSize, String key, int offset, Map params, String gameName, String serverName,
                            String subServerName, DataCallback<Map> callback, int flag) {
        Map<String, Object> query = new HashMap<String, Object>();
        query.put("offset", offset);
        findTeams(pageSize, key, 0, query, gameName == null ? null : Arrays.asList(gameName), serverName, false, callback);
    }

    private void findTeams(int pageSize, String title, int kind, Map params, Collection<String> gameNames, String zone,
                           boolean free, DataCallback<Map> callback) {
        int offset = params != null && params.get("offset") != null ? (Integer) params.get("offset") : 0;
        VoiceStore store = StubServer.get().store(VoiceStore.class);
        List<VoiceTeam> teams = store.findTeams(kind, gameNames == null ? null : new LinkedHashSet<String>(gameNames),
                zone, title, -1, free, offset, pageSize);
        List<TeamItem> items = new ArrayList<TeamItem>();
        for (VoiceTeam team : teams) {
            items.add(toItem(team, store));
        }
        Map<String, Object> result = new HashMap<String, Object>();
        result.put("list", items);
        result.put("offset", offset);
        callback.deliver(result, null);
    }

    static TeamItem toItem(VoiceTeam team, VoiceStore store) {
        TeamItem item = new TeamItem();
        item.setTeamId(team.getmVoiceTeamID());
        item.setName(team.getmTitleName());
        item.setLeaderUid(team.getmTeamLeaderId());
        item.setCapacity(team.getmSeatNum());
        item.setGameId(team.getmGameID());
        item.setType(store.getKind(team.getmVoiceTeamID()));
        item.setSubGameName(store.getZone(team.getmVoiceTeamID()));
        GameInfo game = StubServer.get().store(GameStore.class).getGame(team.getmGameID());
        if (game != null) {
            item.setGameName(game.getmName());
            item.setGameIcon(game.getmLogoURL());
        }
        return item;
    }

    public void requestBanners(DataCallback<List<BannerItem>> callback) {
        List<BannerItem> banners = new ArrayList<BannerItem>();
        for (String[] banner : StubServer.get().store(VoiceStore.class).getBanners()) {
            banners.add(new BannerItem(banner[0], banner[1]));
        }
        callback.deliver(banners, null);
    }

    /** True while the server has team creation and matching switched off. */
    public boolean isSwitchOn() {
        return StubServer.get().store(VoiceStore.class).isSwitchOn();
    }

    // ---- search keys (team names holding the key; null key = every name)

    public void loadHotKeys(int count, DataCallback<List<String>> callback) {
        List<String> keys = StubServer.get().store(VoiceStore.class).getHotKeys();
        callback.deliver(keys.size() > count ? keys.subList(0, count) : keys, null);
    }

    public void searchKeys(String key, String type, DataCallback<List<String>> callback) {
        callback.deliver(keys(key, 0), null);
    }

    /** The keys after the first page of searchKeys. */
    public void searchKeysSince(String key, String type, String since, DataCallback<List<String>> callback) {
        callback.deliver(keys(key, KEY_PAGE), null);
    }

    private static final int KEY_PAGE = 10;

    private List<String> keys(String key, int offset) {
        List<String> keys = new ArrayList<String>();
        for (VoiceTeam team : StubServer.get().store(VoiceStore.class).findTeams(0, null, null, key, -1, false, offset, KEY_PAGE)) {
            keys.add(team.getmTitleName());
        }
        return keys;
    }

    // ---- recent filters of the team list (kept by the app, newest first, each condition once)

    private final List<FilterCondition> recentFilters = new ArrayList<FilterCondition>();
    private long nextFilterId = 1;

    public List<FilterCondition> getRecentFilters() {
        return new ArrayList<FilterCondition>(recentFilters);
    }

    /** Keeps filter as the newest; the callback gets its row id. */
    public void insertFilter(FilterCondition filter, DataCallback<Long> callback) {
        recentFilters.remove(filter);
        recentFilters.add(0, filter);
        callback.deliver(nextFilterId++, null);
    }

    // ---- topics: lists, caches of the last first page, drafts, writing, admin

    public static final String TYPE_COLLECT_TOPIC = "com.valnetec.core.manager.event.TYPE_COLLECT_TOPIC";
    public static final String TYPE_CLEAR_ALL_MY_HISTORY = "com.valnetec.core.manager.event.TYPE_REMINDER_CLEAR_ALL_MY_HISTORY";
    public static final String TYPE_CLEAR_ALL_REPLY_ME = "com.valnetec.core.manager.event.TYPE_REMINDER_CLEAR_ALL_REPLY_ME";

    private final List<CollectionItem> collectionCache = new ArrayList<CollectionItem>();
    private final List<ReplyItem> replyCache = new ArrayList<ReplyItem>();
    private final List<MyTopicItem> myTopicCache = new ArrayList<MyTopicItem>();
    private final List<ReplyMeItem> replyMeCache = new ArrayList<ReplyMeItem>();

    private static TopicStore topics() {
        return StubServer.get().store(TopicStore.class);
    }

    private static <T> List<T> head(List<T> list, int max) {
        return new ArrayList<T>(list.subList(0, Math.min(max, list.size())));
    }

    private static <T> void keepFirstPage(List<T> cache, int lastId, List<T> page) {
        if (lastId < 0) {
            cache.clear();
            cache.addAll(page);
        }
    }

    public void getHisTopics(int uid, int page, int size, DataCallback<List<MyTopicItem>> callback) {
        callback.deliver(topics().getUserTopics(uid, page, size), null);
    }

    public List<MyTopicItem> getMyTopics(int max) {
        return head(myTopicCache, max);
    }

    public void requestMyTopics(int lastId, int count, DataCallback<List<MyTopicItem>> callback) {
        List<MyTopicItem> list = topics().getUserTopicsBefore(myUid(), lastId, count);
        keepFirstPage(myTopicCache, lastId, list);
        callback.deliver(list, null);
    }

    public List<CollectionItem> getCollections(int max) {
        return head(collectionCache, max);
    }

    public void requestCollections(int lastId, int count, DataCallback<List<CollectionItem>> callback) {
        List<CollectionItem> list = topics().getCollections(myUid(), lastId, count);
        keepFirstPage(collectionCache, lastId, list);
        callback.deliver(list, null);
    }

    /** Collects or drops topicId; TYPE_COLLECT_TOPIC then carries the topic id. */
    public void collectTopic(int topicId, boolean collect, DataCallback<Boolean> callback) {
        topics().collect(myUid(), topicId, collect);
        EventCenter.getInstance().post(TYPE_COLLECT_TOPIC, topicId);
        callback.deliver(collect, null);
    }

    public void requestHistory(int lastId, int count, DataCallback<List<HistoryItem>> callback) {
        callback.deliver(topics().getHistory(myUid(), lastId, count), null);
    }

    public void clearHistory() {
        topics().clearHistory(myUid());
        EventCenter.getInstance().post(TYPE_CLEAR_ALL_MY_HISTORY, null);
    }

    public List<ReplyItem> getReplyList(int max) {
        return head(replyCache, max);
    }

    public void requestReplies(int lastId, int count, DataCallback<List<ReplyItem>> callback) {
        List<ReplyItem> list = topics().getRepliesBy(myUid(), lastId, count);
        keepFirstPage(replyCache, lastId, list);
        callback.deliver(list, null);
    }

    public List<ReplyMeItem> getCachedReplies() {
        return new ArrayList<ReplyMeItem>(replyMeCache);
    }

    /** Hands over the replies to me kept from the last visit. */
    public void loadInitialReplies(DataCallback<List<ReplyMeItem>> callback) {
        callback.deliver(getCachedReplies(), null);
    }

    public void requestRepliesBefore(int lastId, int count, DataCallback<List<ReplyMeItem>> callback) {
        List<ReplyMeItem> list = topics().getRepliesTo(myUid(), lastId, count);
        keepFirstPage(replyMeCache, lastId, list);
        callback.deliver(list, null);
    }

    public void clearRepliesToMe() {
        topics().clearRepliesTo(myUid());
        replyMeCache.clear();
        EventCenter.getInstance().post(TYPE_CLEAR_ALL_REPLY_ME, null);
    }

    public void addSearchHistory(String keyword) {
        ServiceLocator.get(SearchManager.class).addSearchHistory(keyword);
    }

    public void searchTopics(String keyword, DataCallback<List<MyTopicItem>> callback) {
        callback.deliver(topics().searchTopics(keyword), null);
    }

    public void searchTeams(String keyword, DataCallback<List<TeamInfo>> callback) {
        callback.deliver(topics().searchTeams(keyword), null);
    }

    /** The topic, recorded in my browsing history; fails when it is gone. */
    public void getTopicDetail(int topicId, DataCallback<MyTopicItem> callback) {
        MyTopicItem topic = topics().getTopic(topicId);
        if (topic != null) {
            topics().addHistory(myUid(), topicId);
            topic.collected = topics().isCollected(myUid(), topicId);
            TeamInfo team = StubServer.get().store(TeamStore.class).getTeam(topic.teamId);
            topic.canManage = team != null && (team.getOwnerUid() == myUid()
                    || StubServer.get().store(TeamStore.class).getManagers(topic.teamId).contains(myUid()));
        }
        callback.deliver(topic, topic == null ? new IllegalStateException("话题已删除") : null);
    }

    public List<ReplyItem> getTopicReplies(int topicId) {
        return topics().getTopicReplies(topicId);
    }

    // drafts, kept on the device: title and content of a new topic by team, a reply by topic

    private static PreferenceStore prefs() {
        return PreferenceStore.getInstance(CocoCoreApplication.getContext());
    }

    /** {title, content} of the saved draft of a topic in teamId, or null. */
    public String[] loadTopicDraft(int teamId) {
        String content = prefs().getString("topic_draft_content_" + teamId, null);
        return content == null ? null : new String[] {prefs().getString("topic_draft_title_" + teamId, ""), content};
    }

    public void saveTopicDraft(int teamId, String title, String content) {
        prefs().putString("topic_draft_title_" + teamId, title);
        prefs().putString("topic_draft_content_" + teamId, content);
    }

    public void clearTopicDraft(int teamId) {
        prefs().remove("topic_draft_title_" + teamId);
        prefs().remove("topic_draft_content_" + teamId);
    }

    public String loadReplyDraft(int topicId) {
        return prefs().getString("reply_draft_" + topicId, null);
    }

    public void saveReplyDraft(int topicId, String content) {
        prefs().putString("reply_draft_" + topicId, content);
    }

    public void clearReplyDraft(int topicId) {
        prefs().remove("reply_draft_" + topicId);
    }

    /** Content as sent: each "<图N>" mark becomes "<img:path>" of image N. */
    static String withImageMarks(String content, List<String> images) {
        for (int i = 0; i < images.size(); i++) {
            content = content.replace(String.format("<图%d>", i + 1), String.format("<img:%s>", images.get(i)));
        }
        return content;
    }

    private static Throwable bannedIn(int teamId) {
        return StubServer.get().store(TeamStore.class).getBans(teamId).contains(myUid())
                ? new IllegalStateException("你已被禁言") : null;
    }

    public void createTopic(int teamId, String title, String content, List<String> images, DataCallback<Integer> callback) {
        Throwable error = StubServer.get().store(TeamStore.class).getTeam(teamId) == null
                ? new IllegalStateException("圈子不存在") : bannedIn(teamId);
        int id = error != null ? -1 : topics().addTopic(myUid(), teamId, title, withImageMarks(content, images), images);
        callback.deliver(id, error);
    }

    public void updateTopic(int topicId, String title, String content, List<String> images, DataCallback<Boolean> callback) {
        boolean ok = topics().updateTopic(myUid(), topicId, title, withImageMarks(content, images), images);
        callback.deliver(ok, ok ? null : new IllegalStateException("无法修改该话题"));
    }

    public void replyTopic(int replyType, int topicId, int replyId, String content, List<String> images, DataCallback<Integer> callback) {
        MyTopicItem topic = topics().getTopic(topicId);
        Throwable error = topic == null ? new IllegalStateException("话题已删除") : bannedIn(topic.teamId);
        int id = error != null ? -1 : topics().addReply(myUid(), topicId, replyId, withImageMarks(content, images), images);
        callback.deliver(id, error);
    }

    public void setTop(int topicId, int top, DataCallback<Boolean> callback) {
        topics().setTop(topicId, top == 1);
        callback.deliver(top == 1, null);
    }

    public void deleteTopic(int topicId, boolean restorable, DataCallback<Boolean> callback) {
        boolean ok = topics().deleteTopic(topicId, restorable);
        callback.deliver(ok, ok ? null : new IllegalStateException("话题已删除"));
    }

    public void banUser(int teamId, int uid, DataCallback<Boolean> callback) {
        StubServer.get().store(TeamStore.class).ban(teamId, uid);
        callback.deliver(true, null);
    }
}
