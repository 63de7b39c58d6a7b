/*
 * Runs mic capture on its own thread between start and stop. The volatile running flag is the only
 * state shared between the calling thread and the capture thread. Each frame read gives a level.
 * Changes of speaking go to the voice transport, and levels are posted to the listener on the main
 * looper. However capture ends, the finally block releases the recorder, clears speaking and posts
 * a final 0.
 */
package unnamed;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import stub.StubServer;
import stub.VoiceStore;

/**
 * A room's open mic: reads the microphone and hands the user's voice to the room through the voice
 * transport (its speaking mark follows the level); the level reaches the listener on the main
 * thread every 100 ms, and 0 once the mic closes.
 */
public class RoomMic {
    /** A level above this counts as speaking. */
    private static final int SPEAKING_LEVEL = 3;

    /** The mic's level, 0 to 100. */
    public interface LevelListener {
        void onLevel(int level);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Set by start and cleared by stop and by the capture thread's exit. It is volatile so the
     * loop sees stop without a lock.
     */
    private volatile boolean running;

    public boolean isRunning() {
        return running;
    }

    public synchronized void start(final String teamId, final int uid, final LevelListener listener) {
        // start is synchronized, so two calls cannot both see false and launch two threads. A call
        // while running is ignored, and its listener with it.
        if (running) {
            return;
        }
        running = true;
        new Thread(new Runnable() {
            public void run() {
                capture(teamId, uid, listener);
            }
        }, "room-mic").start();
    }

    public void stop() {
        // Only clears the flag. The loop ends after its current read, and cleanup runs on the
        // capture thread.
        running = false;
    }

    private void capture(String teamId, int uid, LevelListener listener) {
        VoiceStore transport = StubServer.get().store(VoiceStore.class);
        AudioRecord recorder = null;
        boolean speaking = false;
        long lastReport = 0;
        try {
            int min = AudioRecord.getMinBufferSize(OpusAudioEncoder.SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
            // The buffer holds at least eight frames, or the platform minimum if that is larger.
            recorder = new AudioRecord(MediaRecorder.AudioSource.VOICE_COMMUNICATION, OpusAudioEncoder.SAMPLE_RATE,
                    AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, Math.max(min, OpusAudioEncoder.FRAME_SIZE * 8));
            recorder.startRecording();
            short[] pcm = new short[OpusAudioEncoder.FRAME_SIZE];
            long start = System.currentTimeMillis();
            long frames = 0;
            while (running) {
                OpusAudioEncoder.keepPace(start, frames++);
                int read = recorder.read(pcm, 0, pcm.length);
                // AudioRecord returns a negative error code on failure. That ends the loop, and
                // cleanup runs in finally.
                if (read < 0) {
                    break;
                }
                int level = OpusAudioEncoder.level(pcm, read);
                boolean now = level > SPEAKING_LEVEL;
                // Only changes are sent, so the transport gets one message per start or end of
                // speech, not one per frame. Levels of 3 or less count as silent.
                if (now != speaking) {
                    speaking = now;
                    transport.sendVoice(teamId, uid, speaking);
                }
                // lastReport starts at 0, so the first frame reports at once, and after that at
                // most once per 100 ms of uptime.
                if (SystemClock.uptimeMillis() - lastReport >= 100) {
                    lastReport = SystemClock.uptimeMillis();
                    report(listener, level);
                }
            }
        } catch (Exception e) {
            AppLogger.info("RoomMic", "mic failed: %s", e);
        } finally {
            // Cleared here as well so that after an exception or a read error isRunning is false
            // and start can launch a new thread.
            running = false;
            if (recorder != null) {
                recorder.release();
            }
            // Sends the speaking-off only if the transport was last told speaking, so no mark is
            // left on when capture stops mid-speech.
            if (speaking) {
                transport.sendVoice(teamId, uid, false);
            }
            // Posted on every exit, failures included, so the listener's last level is 0.
            report(listener, 0);
        }
    }

    private void report(final LevelListener listener, final int level) {
        // The handler runs on the main looper, so the listener is always called there, in the
        // order the levels were posted.
        handler.post(new Runnable() {
            public void run() {
                listener.onLevel(level);
            }
        });
    }
}
