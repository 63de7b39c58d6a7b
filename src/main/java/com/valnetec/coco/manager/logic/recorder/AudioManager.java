/*
 * Records voice clips as Opus files in a directory and reports progress to an AudioStateListener.
 * prepareAudio runs PrepareAudioTask in the background; it builds the file path, pauses and mutes
 * the team service, and starts the encoder with this object as its listener. onStart then marks
 * recording prepared and posts wellPrepared to the main thread, onVolume stores the level, and
 * onRecordEnd restores the team service and reports the result. There are two separate singletons,
 * a float-ball one and a general one, and each keeps the directory from its first call.
 */
package com.valnetec.coco.manager.logic.recorder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.valnetec.coco.app.CocoApplication;

import java.util.UUID;

import unnamed.AppLogger;
import unnamed.ServiceLocator;
import unnamed.OpusAudioEncoder;
import unnamed.OpusAudioEncoderListener;
import unnamed.TeamService;

public class AudioManager implements OpusAudioEncoderListener {

    private static AudioManager mInstance;
    /**
     * Created on the first getForFloatInstance call; dir arguments on later calls are ignored.
     */
    private static AudioManager mFloatBallInstance;

    /**
     * These fields are package-private because PrepareAudioTask writes them directly.
     */
    OpusAudioEncoder opusAudioEncoder = null;

    boolean isPrepared;
    AudioStateListener listener;

    static final String TAG = AudioManager.class.getSimpleName();
    String dir;
    String currentFilePath;

    public static final String AUDIO_SUFFIX_AMR = ".amr";
    public static final String AUDIO_SUFFIX_OPUS = ".opus";

    private Handler mainHandler;
    private android.media.AudioManager systemAudioManager;

    /**
     * Overwritten by each onVolume call; 1 is the fallback level.
     */
    private int voiceLevel = 1;

    private AudioManager(String dir) {
        this.dir = dir;
        // 可以在 ContextWrapper 的 getSystemService 中得到
        systemAudioManager = (android.media.AudioManager) CocoApplication.getInstance().getSystemService(Context.AUDIO_SERVICE);
        // Encoder callbacks may arrive off the main thread, so wellPrepared is posted through this
        // main-looper handler.
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public static AudioManager getForFloatInstance(String dir) {
        if (mFloatBallInstance == null) {
            synchronized (AudioManager.class) {
                if (mFloatBallInstance == null)
                    mFloatBallInstance = new AudioManager(dir);
            }
        }
        return mFloatBallInstance;
    }

    public static AudioManager getInstance(String dir) {
        if (mInstance == null) {
            synchronized (AudioManager.class) {
                if (mInstance == null)
                    mInstance = new AudioManager(dir);
            }
        }
        return mInstance;
    }

    public void setOnAudioStateListener(AudioStateListener listener) {
        this.listener = listener;
    }

    public void prepareAudio() {
        AppLogger.debug(TAG, "recording prepareAudio()");
        new PrepareAudioTask(this).execute();
    }

    public int getVoiceLevel(int maxLevel) {
        // Gives the last raw volume only after onStart; before that, or between recordings, it
        // reports 1.
        if (isPrepared) {
            return voiceLevel;
        }
        return 1;
    }

    public void stop() {
        AppLogger.debug(TAG, "recording cancel()");
        // Does nothing until PrepareAudioTask has created the encoder.
        if (opusAudioEncoder != null) {
            opusAudioEncoder.stopRecording();
        }
    }

    public void cancel() {
        AppLogger.debug(TAG, "recording cancel()");
        if (opusAudioEncoder != null) {
            opusAudioEncoder.cancelRecording();
        }
    }

    // 随机生成文件的名称
    final String generateFileName() {
        // A random UUID keeps names unique in the shared directory, giving "<uuid>.opus".
        return UUID.randomUUID().toString() + AUDIO_SUFFIX_OPUS;
    }

    @Override
    public void onStart() {
        // PrepareAudioTask clears this before each start, so it marks the current recording only.
        isPrepared = true;
        if (listener != null) {
            // The listener is checked again when the runnable runs, because it may change before
            // then.
            mainHandler.post(new NotifyPreparedRunnable(this));
        }
    }

    @Override
    public void onVolume(int volume) {
        // 根据音量来得到级别
        voiceLevel = volume;
    }

    @Override
    public void onRecordEnd(final int recordResult, String audioFile, long duration) {
        // Undoes the pause and mute applied by PrepareAudioTask before recording.
        ServiceLocator.get(TeamService.class).unmuteAfterRecording();

        ServiceLocator.get(TeamService.class).resumeAfterRecording();

        if (listener != null) {
            // Milliseconds become seconds (2500 gives 2.5f); unlike wellPrepared, this is called
            // directly rather than through mainHandler.
            listener.onEnd(recordResult, audioFile, duration / 1000f);
        }
    }

    public interface AudioStateListener {
        public void wellPrepared();

        public void onEnd(int result, String filePath, float recordTime);
    }
}
