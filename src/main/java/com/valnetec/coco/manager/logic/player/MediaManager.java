/*
 * Keeps one process-wide current player and routes each sound to a delegate by extension: a path
 * ending in ".opus" goes to the Opus singleton, and anything else, null included, goes to the
 * other. playSound stops the current delegate before switching, then resets the new one, hands it
 * the listener and starts it; the query and control methods act on whichever delegate was picked
 * last.
 */
package com.valnetec.coco.manager.logic.player;

/**
 * Front of the players: an ".opus" file plays through MediaPlayerOpusDelegate, anything else
 * through MediaPlayerDepreDelegate.
 */
public class MediaManager {
    private static IMediaPlayerDelegate delegate;
    private static MediaPlayerListener listener;

    public static void playSound(String path, MediaPlayerListener playerListener) {
        stopAudio();
        delegate = path != null && path.endsWith(".opus")
                ? (IMediaPlayerDelegate) MediaPlayerOpusDelegate.getInstance()
                : MediaPlayerDepreDelegate.getInstance();
        listener = playerListener;
        delegate.reset();
        delegate.setMediaPlayerListener(listener);
        delegate.startPlaying(path);
    }

    public static boolean isPlaying() {
        // Returns false until playSound has run once, since delegate starts out null.
        return delegate != null && delegate.isPlaying();
    }

    public static void stopAudio() {
        if (delegate != null) {
            delegate.stopPlaying();
        }
    }

    public static void setCanPlayNext(boolean canPlayNext) {
        if (delegate != null) {
            delegate.setCanPlayNext(canPlayNext);
        }
    }

    public static boolean canPlayNext() {
        return delegate != null && delegate.canPlayNext();
    }
}
