package unnamed;

/** Teams and topics, and the old voice room. */
public class TeamService {
    private boolean pausedForRecording;
    private boolean mutedForRecording;

    // ---- old voice room

    /** Room voice stops playing while a voice message is recorded. */
    public synchronized void pauseForRecording() {
        pausedForRecording = true;
    }

    /** The room mic is muted while a voice message is recorded. */
    public synchronized void muteForRecording() {
        mutedForRecording = true;
    }

    public synchronized void unmuteAfterRecording() {
        mutedForRecording = false;
    }

    public synchronized void resumeAfterRecording() {
        pausedForRecording = false;
    }

    public synchronized boolean isPausedForRecording() {
        return pausedForRecording;
    }

    public synchronized boolean isMutedForRecording() {
        return mutedForRecording;
    }

    public void exitRoom() {
    }
}
