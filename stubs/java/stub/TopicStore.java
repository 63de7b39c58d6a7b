package stub;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import unnamed.CollectionItem;
import unnamed.DeletedItem;
import unnamed.HistoryItem;
import unnamed.MyTopicItem;
import unnamed.ReplyItem;
import unnamed.ReplyMeItem;
import unnamed.TeamInfo;

/**
 * STAND-IN (part of the server stand-in) for the server's topics: topics of the teams, their
 * replies, each user's collections and browsing history, and the keywords searched. Lists are
 * newest first; a cursor ("lastId") asks for the entries older than that id, -1 for the newest.
 * Everything handed out is a copy.
 */
public class TopicStore {
    private final Map<Integer, MyTopicItem> topics = new TreeMap<Integer, MyTopicItem>();
    private final Map<Integer, MyTopicItem> deleted = new HashMap<Integer, MyTopicItem>();
    private final List<ReplyItem> replies = new ArrayList<ReplyItem>();
    private final List<CollectionItem> collections = new ArrayList<CollectionItem>();
    private final List<HistoryItem> history = new ArrayList<HistoryItem>();
    private final Map<Integer, Integer> replyMeCleared = new HashMap<Integer, Integer>();
    private final Map<String, Integer> searches = new LinkedHashMap<String, Integer>();
    private int nextId = 1;

    private static String nick(int uid) {
        return StubServer.get().getUser(uid) == null ? "" : StubServer.get().getUser(uid).getNickname();
    }

    /** A new topic of uid in team teamId; returns its id. */
    public synchronized int addTopic(int uid, int teamId, String title, String content, List<String> images) {
        MyTopicItem topic = new MyTopicItem();
        topic.id = nextId++;
        topic.uid = uid;
        topic.nickname = nick(uid);
        topic.teamId = teamId;
        topic.title = title;
        topic.content = content;
        topic.images = new ArrayList<String>(images);
        topics.put(topic.id, topic);
        return topic.id;
    }

    /** Changes a topic of uid; false when there is no such topic of uid. */
    public synchronized boolean updateTopic(int uid, int topicId, String title, String content, List<String> images) {
        MyTopicItem topic = topics.get(topicId);
        if (topic == null || topic.uid != uid) {
            return false;
        }
        topic.title = title;
        topic.content = content;
        topic.images = new ArrayList<String>(images);
        return true;
    }

    public synchronized MyTopicItem getTopic(int topicId) {
        return StubServer.copy(topics.get(topicId));
    }

    public synchronized void setTop(int topicId, boolean top) {
        if (topics.containsKey(topicId)) {
            topics.get(topicId).top = top;
        }
    }

    /** Removes the topic; a restorable one is kept for restoreTopic and goes onto its team's deleted list. */
    public synchronized boolean deleteTopic(int topicId, boolean restorable) {
        MyTopicItem topic = topics.remove(topicId);
        if (topic == null) {
            return false;
        }
        if (restorable) {
            deleted.put(topicId, topic);
            DeletedItem item = new DeletedItem();
            item.id = topic.id;
            item.title = topic.title;
            item.uid = topic.uid;
            item.nickname = topic.nickname;
            StubServer.get().store(TeamStore.class).addDeleted(topic.teamId, item);
        }
        return true;
    }

    /** Puts a topic deleted as restorable back in its place. */
    public synchronized void restoreTopic(int topicId) {
        if (deleted.containsKey(topicId)) {
            topics.put(topicId, deleted.remove(topicId));
        }
    }

    /** The topics of a team, newest first. */
    public synchronized List<MyTopicItem> getTeamTopics(int teamId) {
        List<MyTopicItem> list = new ArrayList<MyTopicItem>();
        for (MyTopicItem topic : newestFirst(new ArrayList<MyTopicItem>(topics.values()))) {
            if (topic.teamId == teamId) {
                list.add(StubServer.copy(topic));
            }
        }
        return list;
    }

    /** Page page (0 first) of size topics of uid, newest first. */
    public synchronized List<MyTopicItem> getUserTopics(int uid, int page, int size) {
        List<MyTopicItem> all = new ArrayList<MyTopicItem>();
        for (MyTopicItem topic : newestFirst(new ArrayList<MyTopicItem>(topics.values()))) {
            if (topic.uid == uid) {
                all.add(StubServer.copy(topic));
            }
        }
        return all.subList(Math.min(page * size, all.size()), Math.min((page + 1) * size, all.size()));
    }

    /** count topics of uid older than lastId (-1: the newest). */
    public synchronized List<MyTopicItem> getUserTopicsBefore(int uid, int lastId, int count) {
        List<MyTopicItem> list = new ArrayList<MyTopicItem>();
        for (MyTopicItem topic : newestFirst(new ArrayList<MyTopicItem>(topics.values()))) {
            if (topic.uid == uid && (lastId < 0 || topic.id < lastId) && list.size() < count) {
                list.add(StubServer.copy(topic));
            }
        }
        return list;
    }

    // ---- replies

    /** A reply of uid to topicId (replyId > 0: to that reply); returns its id, -1 if no topic. */
    public synchronized int addReply(int uid, int topicId, int replyId, String content, List<String> images) {
        MyTopicItem topic = topics.get(topicId);
        if (topic == null) {
            return -1;
        }
        ReplyItem reply = new ReplyItem();
        reply.id = nextId++;
        reply.uid = uid;
        reply.nickname = nick(uid);
        reply.topicId = topicId;
        reply.teamId = topic.teamId;
        reply.replyId = replyId;
        reply.toUid = topic.uid;
        for (ReplyItem r : replies) {
            if (r.id == replyId) {
                reply.toUid = r.uid;
            }
        }
        reply.content = content;
        reply.images = new ArrayList<String>(images);
        replies.add(reply);
        return reply.id;
    }

    /** The replies of a topic, oldest first. */
    public synchronized List<ReplyItem> getTopicReplies(int topicId) {
        List<ReplyItem> list = new ArrayList<ReplyItem>();
        for (ReplyItem reply : replies) {
            if (reply.topicId == topicId) {
                list.add(StubServer.copy(reply));
            }
        }
        return list;
    }

    /** count replies written by uid older than lastId. */
    public synchronized List<ReplyItem> getRepliesBy(int uid, int lastId, int count) {
        List<ReplyItem> list = new ArrayList<ReplyItem>();
        for (ReplyItem reply : newestFirst(new ArrayList<ReplyItem>(replies))) {
            if (reply.uid == uid && (lastId < 0 || reply.id < lastId) && list.size() < count) {
                list.add(StubServer.copy(reply));
            }
        }
        return list;
    }

    /** count replies by others to uid's topics and replies, older than lastId, since the last clear. */
    public synchronized List<ReplyMeItem> getRepliesTo(int uid, int lastId, int count) {
        List<ReplyMeItem> list = new ArrayList<ReplyMeItem>();
        Integer cleared = replyMeCleared.get(uid);
        for (ReplyItem reply : newestFirst(new ArrayList<ReplyItem>(replies))) {
            if (reply.toUid == uid && reply.uid != uid && (lastId < 0 || reply.id < lastId)
                    && (cleared == null || reply.id > cleared) && list.size() < count) {
                list.add(ReplyMeItem.of(reply));
            }
        }
        return list;
    }

    public synchronized void clearRepliesTo(int uid) {
        replyMeCleared.put(uid, nextId);
    }

    // ---- collections and history of each user

    /** Collects (or, with collect false, drops) topicId for uid. */
    public synchronized void collect(int uid, int topicId, boolean collect) {
        for (int i = collections.size() - 1; i >= 0; i--) {
            if (collections.get(i).uid == uid && collections.get(i).topicId == topicId) {
                collections.remove(i);
            }
        }
        MyTopicItem topic = topics.get(topicId);
        if (collect && topic != null) {
            CollectionItem item = new CollectionItem();
            item.id = nextId++;
            item.uid = uid;
            item.topicId = topicId;
            item.teamId = topic.teamId;
            item.title = topic.title;
            collections.add(item);
        }
    }

    public synchronized boolean isCollected(int uid, int topicId) {
        for (CollectionItem item : collections) {
            if (item.uid == uid && item.topicId == topicId) {
                return true;
            }
        }
        return false;
    }

    public synchronized List<CollectionItem> getCollections(int uid, int lastId, int count) {
        List<CollectionItem> list = new ArrayList<CollectionItem>();
        for (CollectionItem item : newestFirst(new ArrayList<CollectionItem>(collections))) {
            if (item.uid == uid && (lastId < 0 || item.id < lastId) && list.size() < count) {
                list.add(StubServer.copy(item));
            }
        }
        return list;
    }

    /** Records that uid opened topicId; an earlier visit of it moves to the front. */
    public synchronized void addHistory(int uid, int topicId) {
        for (int i = history.size() - 1; i >= 0; i--) {
            if (history.get(i).uid == uid && history.get(i).topicId == topicId) {
                history.remove(i);
            }
        }
        MyTopicItem topic = topics.get(topicId);
        if (topic != null) {
            HistoryItem item = new HistoryItem();
            item.id = nextId++;
            item.uid = uid;
            item.topicId = topicId;
            item.teamId = topic.teamId;
            item.title = topic.title;
            history.add(item);
        }
    }

    public synchronized List<HistoryItem> getHistory(int uid, int lastId, int count) {
        List<HistoryItem> list = new ArrayList<HistoryItem>();
        for (HistoryItem item : newestFirst(new ArrayList<HistoryItem>(history))) {
            if (item.uid == uid && (lastId < 0 || item.id < lastId) && list.size() < count) {
                list.add(StubServer.copy(item));
            }
        }
        return list;
    }

    public synchronized void clearHistory(int uid) {
        for (int i = history.size() - 1; i >= 0; i--) {
            if (history.get(i).uid == uid) {
                history.remove(i);
            }
        }
    }

    // ---- search

    /** Topics whose title or content holds keyword, newest first; the keyword is counted. */
    public synchronized List<MyTopicItem> searchTopics(String keyword) {
        count(keyword);
        List<MyTopicItem> list = new ArrayList<MyTopicItem>();
        for (MyTopicItem topic : newestFirst(new ArrayList<MyTopicItem>(topics.values()))) {
            if (contains(topic.title, keyword) || contains(topic.content, keyword)) {
                list.add(StubServer.copy(topic));
            }
        }
        return list;
    }

    /** Teams whose name holds keyword; the keyword is counted. */
    public synchronized List<TeamInfo> searchTeams(String keyword) {
        count(keyword);
        List<TeamInfo> list = new ArrayList<TeamInfo>();
        for (TeamInfo team : StubServer.get().store(TeamStore.class).getTeams()) {
            if (contains(team.getName(), keyword)) {
                list.add(team);
            }
        }
        return list;
    }

    /** The max keywords searched most often (first searched first among equals). */
    public synchronized List<String> getHotWords(int max) {
        List<String> words = new ArrayList<String>(searches.keySet());
        List<String> list = new ArrayList<String>();
        while (list.size() < max && !words.isEmpty()) {
            String best = words.get(0);
            for (String word : words) {
                if (searches.get(word) > searches.get(best)) {
                    best = word;
                }
            }
            words.remove(best);
            list.add(best);
        }
        return list;
    }

    private void count(String keyword) {
        Integer n = searches.get(keyword);
        searches.put(keyword, n == null ? 1 : n + 1);
    }

    private static boolean contains(String text, String keyword) {
        return text != null && text.contains(keyword);
    }

    /** Entries were added with growing ids: the reverse of the list is newest first. */
    private static <T> List<T> newestFirst(List<T> list) {
        java.util.Collections.reverse(list);
        return list;
    }
}
