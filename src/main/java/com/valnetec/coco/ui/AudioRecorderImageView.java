/*
 * Runs a hold-to-record button as a touch state machine on top of AudioManager. A press calls
 * prepareAudio, and the manager later calls back wellPrepared. A release or cancel calls stop or
 * cancel. The result arrives in onEnd, which is posted to the UI thread; there the recording is
 * either handed to the listener or its file is deleted. The recording, cancelled and released
 * flags carry the gesture across these callbacks, because the finger can lift before the recorder
 * is ready.
 */
package com.valnetec.coco.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.valnetec.coco.manager.logic.recorder.AudioManager;

import java.io.File;

/**
 * Hold-to-record button: a press starts an Opus recording, a release sends it to the finish
 * listener (seconds, file), a release after sliding up out of the button cancels it. Recordings
 * shorter than one second are dropped.
 */
public class AudioRecorderImageView extends ImageView implements AudioManager.AudioStateListener {

    /** Told of each finished recording. */
    public interface AudioFinishRecorderListener {
        void onFinish(int seconds, String filePath);
    }

    private AudioManager audioManager;
    private AudioFinishRecorderListener finishListener;
    private boolean recording;
    private boolean cancelled;
    private boolean released;

    public AudioRecorderImageView(Context context) {
        this(context, null);
    }

    public AudioRecorderImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        audioManager = AudioManager.getInstance(new File(context.getFilesDir(), "voice").getAbsolutePath());
    }

    public void setAudioFinshRecorderListener(AudioFinishRecorderListener listener) {
        finishListener = listener;
    }

    /**
     * Until this is called, wellPrepared and onEnd are not delivered to this view, so no release
     * is applied and the finish listener never hears of a recording.
     */
    public void setOnAudioStateListener() {
        audioManager.setOnAudioStateListener(this);
    }

    public void removeOnAudioStateListener() {
        audioManager.setOnAudioStateListener(null);
    }

    /** Cancels a recording in progress and lets go of the recorder. */
    public void release() {
        if (recording) {
            cancelled = true;
            audioManager.cancel();
        }
        removeOnAudioStateListener();
    }

    public boolean isRecording() {
        return recording;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A second press while a recording is still running (onEnd not yet posted) is
                // ignored, so one gesture never starts two recordings.
                if (!recording) {
                    recording = true;
                    cancelled = false;
                    released = false;
                    setPressed(true);
                    audioManager.prepareAudio();
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                // Sliding above the button by more than its own height marks the gesture
                // cancelled. For a 100 px button, any y below -100 cancels, and sliding back below
                // that line arms it again.
                cancelled = event.getY() < -getHeight();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setPressed(false);
                released = true;
                if (recording) {
                    // A system ACTION_CANCEL is treated like a slide-out, so the file is thrown
                    // away rather than sent.
                    if (cancelled || event.getAction() == MotionEvent.ACTION_CANCEL) {
                        cancelled = true;
                        audioManager.cancel();
                    } else {
                        audioManager.stop();
                    }
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void wellPrepared() {
        // A release that came before the encoder started is applied now.
        if (cancelled) {
            audioManager.cancel();
        } else if (released) {
            audioManager.stop();
        }
    }

    @Override
    public void onEnd(final int result, final String filePath, final float recordTime) {
        post(new Runnable() {
            public void run() {
                recording = false;
                // Only a successful result (0) that is not cancelled and lasts at least one second
                // is delivered. The length is rounded, so 1.4 s reports 1 and 2.6 s reports 3; any
                // other outcome deletes the file when a path was given.
                if (result == 0 && !cancelled && recordTime >= 1f && finishListener != null) {
                    finishListener.onFinish(Math.round(recordTime), filePath);
                } else if (filePath != null) {
                    new File(filePath).delete();
                }
            }
        });
    }
}
