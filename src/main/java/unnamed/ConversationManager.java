package unnamed;

import android.text.TextUtils;

import com.valnetec.core.manager.model.Conversation;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import stub.ChatStore;
import stub.StubServer;
import stub.TopicStore;

/** The signed-in user's conversations (1 a friend, 2 a group), and forwarding into them. */
public class ConversationManager {
    private static ChatStore store() {
        return StubServer.get().store(ChatStore.class);
    }

    /** The conversations, the most recent first. */
    public ArrayList<Conversation> getConversations() {
        return new ArrayList<Conversation>(store().getConversations());
    }

    /**
     * Sends forwarded content into the chat with targetId (of that conversation type, named title);
     * the result is the new message's id. Content with no data is not sent.
     */
    public void forward(int conversationType, int targetId, String title, int type, String data,
            String description, int forwardType, DataCallback<Integer> callback) {
        if (TextUtils.isEmpty(data)) {
            callback.deliver(null, new IllegalArgumentException("没有可转发的内容"));
            return;
        }
        int uid = ServiceLocator.get(UserSession.class).getCurrentUser().getUid();
        int id = store().addMessage(conversationType, targetId, title,
                new ChatStore.Message(uid, type, data, description, forwardType));
        callback.deliver(id, null);
    }

    /**
     * The text a confirm dialog shows for forwarded content: its description, else a group card's
     * name or a topic card's title, else its data.
     */
    public static String previewOf(String data, String description) {
        if (TextUtils.isEmpty(description) && data != null && data.startsWith("{")) {
            try {
                JSONObject card = new JSONObject(data);
                if (card.has("group_uid")) {
                    return card.optString("group_name", "[群组]");
                }
                if (card.has("topic_id")) {
                    MyTopicItem topic = StubServer.get().store(TopicStore.class).getTopic(card.getInt("topic_id"));
                    return topic == null ? "[话题]" : topic.title;
                }
            } catch (JSONException e) {
                // not a card: the data as it is
            }
        }
        return TextUtils.isEmpty(description) ? data : description;
    }
}
