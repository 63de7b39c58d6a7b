/*
 * Keeps conversations in memory, most recent first, with messages listed per type and target pair.
 * Callers get copies, so changing a returned object leaves the stored data unchanged.
 */
package stub;

import com.valnetec.core.manager.model.Conversation;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * STAND-IN (part of the server stand-in): the signed-in user's conversations, the most recent
 * first, and the messages of each.
 */
public class ChatStore {
    /** One chat message: forwarded content (type, data, description, forward type) from a sender. */
    public static class Message implements Serializable {
        public final int senderUid;
        public final int type;
        public final String data;
        public final String description;
        public final int forwardType;

        public Message(int senderUid, int type, String data, String description, int forwardType) {
            this.senderUid = senderUid;
            this.type = type;
            this.data = data;
            this.description = description;
            this.forwardType = forwardType;
        }
    }

    private final List<Conversation> conversations = new ArrayList<Conversation>();
    private final Map<String, List<Message>> messages = new HashMap<String, List<Message>>();
    private int nextMessageId = 1;

    /** Adds the conversation with targetId of that type at the top, or moves it there; returns it. */
    public synchronized Conversation addConversation(int conversationType, int targetId, String title) {
        Conversation conversation = find(conversationType, targetId);
        if (conversation == null) {
            conversation = new Conversation();
            conversation.setmConversationType(conversationType);
            conversation.setTargetId(targetId);
            conversation.setTitle(title);
        }
        conversations.remove(conversation);
        conversations.add(0, conversation);
        return copy(conversation);
    }

    public synchronized List<Conversation> getConversations() {
        List<Conversation> list = new ArrayList<Conversation>();
        for (Conversation conversation : conversations) {
            list.add(copy(conversation));
        }
        return list;
    }

    /** Puts message into the chat (creating its conversation if need be); returns the message id. */
    public synchronized int addMessage(int conversationType, int targetId, String title, Message message) {
        addConversation(conversationType, targetId, title);
        String key = conversationType + ":" + targetId;
        List<Message> list = messages.get(key);
        if (list == null) {
            list = new ArrayList<Message>();
            messages.put(key, list);
        }
        list.add(StubServer.copy(message));
        return nextMessageId++;
    }

    public synchronized List<Message> getMessages(int conversationType, int targetId) {
        List<Message> list = new ArrayList<Message>();
        List<Message> kept = messages.get(conversationType + ":" + targetId);
        if (kept != null) {
            for (Message message : kept) {
                list.add(StubServer.copy(message));
            }
        }
        return list;
    }

    private Conversation find(int conversationType, int targetId) {
        for (Conversation conversation : conversations) {
            if (conversation.getmConversationType() == conversationType && conversation.getTargetId() == targetId) {
                return conversation;
            }
        }
        return null;
    }

    private static Conversation copy(Conversation conversation) {
        Conversation copy = new Conversation();
        copy.setmConversationType(conversation.getmConversationType());
        copy.setTargetId(conversation.getTargetId());
        copy.setTitle(conversation.getTitle());
        return copy;
    }
}
