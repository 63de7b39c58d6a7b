package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/** Topics as forwarded content. */
public class TopicManager {
    /** The message that carries a topic into a chat: its id, as JSON. */
    public String getForwardContent(Integer topicId) {
        try {
            return new JSONObject().put("topic_id", topicId).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
