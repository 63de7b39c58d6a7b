package unnamed;

import java.util.List;

/** The mic's level while the user talks in the old room, and the uids speaking there. */
public interface SpeakStateListener {
    void onSpeakState(int volume, List<Integer> speakingUids);
}
