package unnamed;

import android.media.audiofx.AcousticEchoCanceler;
import android.media.audiofx.NoiseSuppressor;

/** The room audio's settings: rate, frame, echo cancelling and noise suppression. */
public class AudioConfig {
    public static int getSampleRate() {
        return OpusAudioEncoder.SAMPLE_RATE;
    }

    public static int getMinFrame() {
        return OpusAudioEncoder.FRAME_SIZE;
    }

    public static boolean getAecSupported() {
        return AcousticEchoCanceler.isAvailable();
    }

    /** The mic source VOICE_COMMUNICATION turns on the device's echo cancelling where it has one. */
    public static boolean getAecEnabled() {
        return getAecSupported();
    }

    public static boolean getNsSupported() {
        return NoiseSuppressor.isAvailable();
    }

    public static boolean getNsEnabled() {
        return getNsSupported();
    }
}
