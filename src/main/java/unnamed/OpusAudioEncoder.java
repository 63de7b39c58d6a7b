/*
 * Captures 16 kHz mono 16-bit PCM from the microphone on a background thread. Each 320-sample (20
 * ms) frame is written as an Opus packet, preceded by its length as a 2-byte big-endian short;
 * this is the layout OpusPlayer reads back. startRecording launches the thread. stopRecording and
 * cancelRecording end it by clearing the volatile recording flag, which the loop polls once per
 * frame. The listener captured at start gets onStart, one onVolume per frame and one onRecordEnd
 * with the result code, path and duration.
 */
package unnamed;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import io.github.jaredmdobson.concentus.OpusApplication;
import io.github.jaredmdobson.concentus.OpusEncoder;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;

/**
 * Records the microphone (AudioRecord, 16 kHz mono) into an Opus file: each 20 ms frame is
 * written as a 2-byte length and its Opus packet. Result 0 = recorded, -1 = failed, 1 = cancelled
 * (the file is deleted).
 */
public class OpusAudioEncoder {
    public static final int SAMPLE_RATE = 16000;
    public static final int FRAME_SIZE = 320;
    private static OpusAudioEncoder sInstance;

    private OpusAudioEncoderListener listener;
    /**
     * Set by the caller's thread and read by the recording loop on every frame. It is also cleared
     * in record's finally block, so a run that failed allows a new start.
     */
    private volatile boolean recording;
    /**
     * Read only after the loop has ended. When it is set, the file is deleted and the result
     * becomes 1, whatever happened before.
     */
    private volatile boolean cancelled;

    public static synchronized OpusAudioEncoder getInstance() {
        if (sInstance == null) {
            sInstance = new OpusAudioEncoder();
        }
        return sInstance;
    }

    public void setListener(OpusAudioEncoderListener listener) {
        this.listener = listener;
    }

    public synchronized void startRecording(final String filePath) {
        // A call made while recording is still true does nothing.
        if (recording) {
            return;
        }
        recording = true;
        cancelled = false;
        // The listener is read once here, so a setListener call during a run only affects later
        // runs.
        final OpusAudioEncoderListener target = listener;
        new Thread(new Runnable() {
            public void run() {
                record(filePath, target);
            }
        }, "opus-recorder").start();
    }

    public void stopRecording() {
        recording = false;
    }

    public void cancelRecording() {
        // cancelled is written before recording is cleared. When the loop sees recording false,
        // the volatile write of cancelled is already visible to the check that follows the loop.
        cancelled = true;
        recording = false;
    }

    /** Mean absolute amplitude of the frame scaled to 0..100. */
    public static int level(short[] pcm, int count) {
        if (count <= 0) {
            return 0;
        }
        long sum = 0;
        for (int i = 0; i < count; i++) {
            sum += Math.abs(pcm[i]);
        }
        // Dividing by count before scaling keeps the arithmetic small. For example, 320 samples of
        // magnitude 16384 give 16384*100/32767 = 50, and a full-scale frame gives 100.
        return (int) (sum / count * 100 / Short.MAX_VALUE);
    }

    /** Keeps a loop at the mic's real pace (frames of 20 ms) where read returns at once. */
    static void keepPace(long startMillis, long frames) throws InterruptedException {
        // Frame n is due n*320*1000/16000 = n*20 ms after start. For example, frame 5 with 80 ms
        // elapsed sleeps 20 ms, and a loop that is already behind does not sleep.
        long ahead = frames * FRAME_SIZE * 1000L / SAMPLE_RATE - (System.currentTimeMillis() - startMillis);
        if (ahead > 0) {
            Thread.sleep(ahead);
        }
    }

    private void record(String filePath, OpusAudioEncoderListener target) {
        int result = 0;
        long start = System.currentTimeMillis();
        AudioRecord recorder = null;
        DataOutputStream out = null;
        try {
            int min = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
            // The buffer is at least FRAME_SIZE*8 = 2560 bytes (1280 samples, or 80 ms), even when
            // the device minimum is smaller.
            recorder = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, Math.max(min, FRAME_SIZE * 8));
            OpusEncoder encoder = new OpusEncoder(SAMPLE_RATE, 1, OpusApplication.OPUS_APPLICATION_VOIP);
            out = new DataOutputStream(new FileOutputStream(filePath));
            recorder.startRecording();
            // start is reset once the mic is running, so pacing and the reported duration leave
            // out setup time.
            start = System.currentTimeMillis();
            if (target != null) {
                target.onStart();
            }
            short[] pcm = new short[FRAME_SIZE];
            // 1275 bytes is the largest single Opus frame, so any packet the encoder returns fits
            // in this buffer.
            byte[] packet = new byte[1275];
            long frames = 0;
            while (recording) {
                // frames++ passes the index before incrementing it, so frame 0 waits for nothing
                // and frame n waits until n*20 ms.
                keepPace(start, frames++);
                int read = recorder.read(pcm, 0, FRAME_SIZE);
                // A negative read is an AudioRecord error code. It ends the loop with -1, but the
                // file is still closed in the usual way.
                if (read < 0) {
                    result = -1;
                    break;
                }
                if (target != null) {
                    target.onVolume(level(pcm, read));
                }
                int length = encoder.encode(pcm, 0, FRAME_SIZE, packet, 0, packet.length);
                // OpusPlayer reads this prefix back with readUnsignedShort before reading the
                // packet bytes.
                out.writeShort(length);
                out.write(packet, 0, length);
            }
        } catch (Exception e) {
            AppLogger.info("OpusAudioEncoder", "record failed: %s", e);
            result = -1;
        } finally {
            if (recorder != null) {
                try {
                    // release runs after the stop attempt in either case, so the microphone is
                    // freed even when the start failed.
                    recorder.stop();
                } catch (IllegalStateException e) {
                    // never started
                }
                recorder.release();
            }
            if (out != null) {
                try {
                    out.close();
                } catch (Exception e) {
                    // A failed close may lose buffered frames, so it counts as a failure.
                    result = -1;
                }
            }
            recording = false;
        }
        // Cancellation overrides any other result, including -1.
        if (cancelled) {
            new File(filePath).delete();
            result = 1;
        }
        if (target != null) {
            target.onRecordEnd(result, filePath, System.currentTimeMillis() - start);
        }
    }
}
