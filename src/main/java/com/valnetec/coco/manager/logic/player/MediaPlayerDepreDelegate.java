/*
 * Plays voice clips through Android's MediaPlayer as one process-wide object; the player, listener
 * and canPlayNext flag are static and shared. startPlaying sets the source and prepares
 * asynchronously; onPrepared tells the listener and starts playback, while onCompletion and
 * onError forward to MediaPlayerListener. release frees the player and clears the cached instance,
 * so getInstance must be called again before the next startPlaying.
 */
package com.valnetec.coco.manager.logic.player;

import android.media.AudioManager;
import android.media.MediaPlayer;

import unnamed.AppLogger;

public class MediaPlayerDepreDelegate implements
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
        MediaPlayer.OnPreparedListener, IMediaPlayerDelegate {

    private static MediaPlayer mMediaPlayer = null;
    private static MediaPlayerDepreDelegate mInstance = null;
    private static MediaPlayerListener mMediaPlayerListener = null;
    private static boolean canPlayNext;
    private static final String TAG = MediaPlayerDepreDelegate.class.getSimpleName();

    /*
     * 构造方法
     */
    private MediaPlayerDepreDelegate() {
        mMediaPlayer = new MediaPlayer();// 实例化播放器
        mMediaPlayer.setOnCompletionListener(this); // 播放完毕监听
        mMediaPlayer.setOnErrorListener(this); // 播放错误错误监听
        mMediaPlayer.setOnPreparedListener(this); // 网络流媒体的缓冲监听
    }

    /**
     * 对外接口：获取实例的对象
     */
    public static MediaPlayerDepreDelegate getInstance() {
        // Double-checked creation: the outer check skips locking once an instance exists, and the
        // inner check stops two threads from each building a player.
        if (mInstance == null) {
            synchronized (MediaPlayerDepreDelegate.class) {
                if (mInstance == null) {
                    mInstance = new MediaPlayerDepreDelegate();
                }
            }
        }
        return mInstance;
    }

    @Override
    public void reset() {
        if (null != mMediaPlayer) {
            mMediaPlayer.reset();
        }
    }

    @Override
    public void release() {
        if (null != mMediaPlayer) {
            mMediaPlayer.release();
            // Nulling the player makes isPlaying, stopPlaying and reset no-ops after release.
            mMediaPlayer = null;
        }
        mInstance = null;
        mMediaPlayerListener = null;
    }

    @Override
    public void startPlaying(String path) {
        try {
            // Set true on every start; callers can turn it off through setCanPlayNext while the
            // clip plays.
            canPlayNext = true;
            // Uses the voice call stream rather than the music stream.
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_VOICE_CALL); // 设置播放类型
            // MediaPlayer accepts a data source only in its idle state, so a second clip needs
            // stopPlaying or reset first; otherwise the exception lands in the catch below.
            mMediaPlayer.setDataSource(path); // 数据源，本地或者网络
            mMediaPlayer.prepareAsync(); // 异步加载准备资源
        } catch (Exception e) {
            AppLogger.error(TAG, e.getMessage());
            // Failures here take the same path as player-reported errors (what=0, extra=0): the
            // player is reset and the listener gets onError.
            onError(mMediaPlayer, 0, 0);
        }
    }

    // ---------------- API接口的使用 ---------------------//
    @Override
    public boolean isPlaying() {
        return mMediaPlayer != null && mMediaPlayer.isPlaying();
    }

    @Override
    public void stopPlaying() {
        // reset also drops a prepare still under way, which would otherwise start playing
        if (mMediaPlayer != null) {
            mMediaPlayer.reset();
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
        // The field is static, so the value outlives release and carries over to the next
        // instance.
        this.canPlayNext = canPlayNext;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (null != mMediaPlayerListener) {
            mMediaPlayerListener.onCompletion();
        }
    }

    /**
     * 错误处理
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Resetting returns the player to idle, ready for the next setDataSource.
        mMediaPlayer.reset();
        if (null != mMediaPlayerListener) {
            mMediaPlayerListener.onError();
        }
        // Returning false lets MediaPlayer go on to call onCompletion for errors it reports
        // itself; the direct call from startPlaying gets no such follow-up.
        return false;
    }

    /**
     * 开始播放
     */
    @Override
    public void onPrepared(MediaPlayer mp) {
        // The listener hears onPrepared before playback actually starts.
        if (null != mMediaPlayerListener) {
            mMediaPlayerListener.onPrepared();
        }
        mp.start();
    }
}
