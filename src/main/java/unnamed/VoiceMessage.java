package unnamed;

import java.io.Serializable;

/** An image picked to be sent into a chat: its local path. */
public class VoiceMessage implements Serializable {
    private String path;

    public VoiceMessage(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
