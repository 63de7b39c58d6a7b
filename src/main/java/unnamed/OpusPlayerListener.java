package unnamed;

/** End of an {@link OpusPlayer} playback: 0 when it played to the end, -1 on a failure. */
public interface OpusPlayerListener {
    void onFinished(int errorCode);
}
