/*
 * Adapts the shared Opus player to the same delegate contract, with static state shared by one
 * cached instance. startPlaying reports onPrepared at once and then plays. onFinished maps every
 * finish, whatever its error code, to onCompletion, so this backend never raises onError. reset
 * and release do nothing, so the player keeps this delegate as its listener and the instance stays
 * cached.
 */
package com.valnetec.coco.manager.logic.player;

import unnamed.AppLogger;
import unnamed.OpusPlayer;
import unnamed.OpusPlayerListener;

public class MediaPlayerOpusDelegate implements IMediaPlayerDelegate, OpusPlayerListener {

    private static MediaPlayerOpusDelegate mInstance = null;
    private static OpusPlayer mMediaPlayer = null;
    private static MediaPlayerListener mMediaPlayerListener = null;
    private static boolean canPlayNext;
    private static final String TAG = MediaPlayerOpusDelegate.class.getSimpleName();

    /*
     * 构造方法
     */
    private MediaPlayerOpusDelegate() {
        mMediaPlayer = OpusPlayer.getInstance();
        // Finish events from the Opus player arrive in onFinished below.
        mMediaPlayer.setListener(this);
    }

    /**
     * 对外接口：获取实例的对象
     */
    public static MediaPlayerOpusDelegate getInstance() {
        if (mInstance == null) {
            synchronized (MediaPlayerOpusDelegate.class) {
                if (mInstance == null) {
                    mInstance = new MediaPlayerOpusDelegate();
                }
            }
        }
        return mInstance;
    }

    @Override
    public void reset() {

    }

    @Override
    public void release() {

    }

    @Override
    public void startPlaying(String path) {
        // Before construction has run, the player is null and nothing is played or reported.
        if (null != mMediaPlayer) {
            if (null != mMediaPlayerListener) {
                // Fired before play is called, so callers treat the clip as started straight away.
                mMediaPlayerListener.onPrepared();
            }
            canPlayNext = true;
            mMediaPlayer.play(path);
        }
    }

    // ---------------- API接口的使用 ---------------------//
    @Override
    public boolean isPlaying() {
        return mMediaPlayer != null ? mMediaPlayer.isPlaying() : false;
    }

    @Override
    public void stopPlaying() {
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
        }
    }
    // ----------------------------------------------------//

    @Override
    public void setMediaPlayerListener(MediaPlayerListener listener) {
        mMediaPlayerListener = listener;
    }

    @Override
    public boolean canPlayNext() {
        return canPlayNext;
    }

    @Override
    public void setCanPlayNext(boolean canPlayNext) {
        AppLogger.info(TAG, "set canPlayNext=%s", canPlayNext);
        this.canPlayNext = canPlayNext;
    }

    @Override
    public void onFinished(int errorCode) {
        // errorCode is ignored; failed and normal finishes look the same to the listener.
        if (null != mMediaPlayerListener) {
            mMediaPlayerListener.onCompletion();
        }
    }
}
