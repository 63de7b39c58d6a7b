package unnamed;

import com.valnetec.core.CocoCoreApplication;

import java.util.ArrayList;
import java.util.List;

import stub.StubServer;
import stub.TeamStore;
import stub.TopicStore;

/** Teams and topics, and the old voice room. */
public class TeamService {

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

    private static int myUid() {
        return ServiceLocator.get(UserSession.class).getCurrentUser().getUid();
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
