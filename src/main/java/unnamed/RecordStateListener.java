package unnamed;

import java.util.List;

/** The mic's level while the user talks, and the uids speaking in the room. */
public interface RecordStateListener {
    void onRecordState(int volume, List<Integer> speakingUids);
}
