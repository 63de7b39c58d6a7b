package unnamed;

/** Callbacks of {@link OpusAudioEncoder}, called on its recording thread. */
public interface OpusAudioEncoderListener {
    void onStart();

    void onVolume(int volume);

    void onRecordEnd(int recordResult, String audioFile, long durationMs);
}
