/*
 * Common contract letting callers drive either voice playback backend: start, stop, reset, release
 * and a canPlayNext flag.
 */
package com.valnetec.coco.manager.logic.player;

public interface IMediaPlayerDelegate {

    void release();

    void setMediaPlayerListener(MediaPlayerListener instance);

    void reset();

    void startPlaying(String path);

    boolean isPlaying();

    void stopPlaying();

    boolean canPlayNext();

    void setCanPlayNext(boolean b);
}
