/*
 * Decodes a length-prefixed Opus file on a background thread and streams the 16 kHz mono PCM to an
 * AudioTrack on the voice-call stream. play stops any earlier playback and starts a new thread.
 * The volatile thread field names the thread allowed to keep playing, so an older thread exits at
 * its next frame once play or stop replaces or clears that field. Each thread ends in finish,
 * which posts onFinished to the main looper.
 */
package unnamed;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Handler;
import android.os.Looper;

import io.github.jaredmdobson.concentus.OpusDecoder;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.FileInputStream;

/** Plays an Opus file written by {@link OpusAudioEncoder} on the voice-call stream. */
public class OpusPlayer {
    private static OpusPlayer sInstance;

    private OpusPlayerListener listener;
    private volatile boolean playing;
    /**
     * Holds the identity of the current player thread. The playing flag alone cannot stop an old
     * thread, because play sets it true again for the new one.
     */
    private volatile Thread thread;

    public static synchronized OpusPlayer getInstance() {
        if (sInstance == null) {
            sInstance = new OpusPlayer();
        }
        return sInstance;
    }

    public void setListener(OpusPlayerListener listener) {
        this.listener = listener;
    }

    public boolean isPlaying() {
        return playing;
    }

    public synchronized void play(final String path) {
        // Clearing thread first makes any running decode loop fail its identity check and stop.
        stop();
        playing = true;
        Thread t = new Thread(new Runnable() {
            public void run() {
                finish(Thread.currentThread(), decode(path));
            }
        }, "opus-player");
        thread = t;
        t.start();
    }

    public synchronized void stop() {
        playing = false;
        thread = null;
    }

    private int decode(String path) {
        DataInputStream in = null;
        AudioTrack track = null;
        try {
            in = new DataInputStream(new FileInputStream(path));
            OpusDecoder decoder = new OpusDecoder(OpusAudioEncoder.SAMPLE_RATE, 1);
            int min = AudioTrack.getMinBufferSize(OpusAudioEncoder.SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
            track = new AudioTrack(AudioManager.STREAM_VOICE_CALL, OpusAudioEncoder.SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, Math.max(min, OpusAudioEncoder.FRAME_SIZE * 8), AudioTrack.MODE_STREAM);
            track.play();
            byte[] packet = new byte[1275];
            short[] pcm = new short[OpusAudioEncoder.FRAME_SIZE];
            while (playing && thread == Thread.currentThread()) {
                int length;
                try {
                    // Reaching end of file at a length prefix is the normal end and returns 0. A
                    // file cut off inside a packet throws from readFully instead and returns -1.
                    length = in.readUnsignedShort();
                } catch (EOFException end) {
                    break;
                }
                in.readFully(packet, 0, length);
                // Decodes at most FRAME_SIZE samples per packet, matching the 20 ms frames the
                // encoder writes.
                int samples = decoder.decode(packet, 0, length, pcm, 0, OpusAudioEncoder.FRAME_SIZE, false);
                track.write(pcm, 0, samples);
            }
            // A loop ended by stop also returns 0.
            return 0;
        } catch (Exception e) {
            AppLogger.info("OpusPlayer", "play failed: %s", e);
            return -1;
        } finally {
            if (track != null) {
                track.release();
            }
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                    // nothing to do
                }
            }
        }
    }

    private void finish(Thread player, final int code) {
        synchronized (this) {
            // Only the thread that is still registered clears the state, so a superseded thread
            // cannot mark a newer playback as stopped. It still reports its own code.
            if (thread == player) {
                thread = null;
                playing = false;
            }
        }
        final OpusPlayerListener target = listener;
        if (target != null) {
            // Posting to the main looper runs onFinished on the UI thread, after this method has
            // returned.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                public void run() {
                    target.onFinished(code);
                }
            });
        }
    }
}
