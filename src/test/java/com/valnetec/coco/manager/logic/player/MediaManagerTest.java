/*
 * Plays voice files through MediaManager's static methods on Robolectric's ShadowMediaPlayer. That
 * shadow needs media info or an exception registered for a data source before playSound uses it.
 * listener() appends each callback to one StringBuilder, so a single string checks both which
 * callbacks fired and their order. Idling the main looper lets preparation, playback and
 * completion run.
 */
package com.valnetec.coco.manager.logic.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MediaManagerTest {

    @Test
    public void fileOtherThanOpusPlaysThroughMediaPlayerAndReportsItsEnd() {
        // MediaInfo(500, 0) gives the file a 500 ms duration and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/voice/a.amr"), new ShadowMediaPlayer.MediaInfo(500, 0));
        StringBuilder heard = new StringBuilder();
        MediaManager.playSound("/voice/a.amr", listener(heard));
        ShadowLooper.idleMainLooper();
        assertTrue(MediaManager.isPlaying());
        assertTrue(MediaManager.canPlayNext());
        // Advancing one second passes the 500 ms end, so completion fires and playing stops.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(MediaManager.isPlaying());
        // "prepared end" has no trailing space because onCompletion appends "end" alone.
        assertEquals("prepared end", heard.toString());
    }

    private static MediaPlayerListener listener(final StringBuilder heard) {
        return new MediaPlayerListener() {
            public void onCompletion() {
                heard.append("end");
            }

            public void onError() {
                heard.append("error ");
            }

            public void onPrepared() {
                heard.append("prepared ");
            }
        };
    }

    @Test
    public void aStopWhilePreparingKeepsItSilentAndABadFileReportsAnError() {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/voice/b.amr"), new ShadowMediaPlayer.MediaInfo(500, 0));
        StringBuilder heard = new StringBuilder();
        MediaManager.playSound("/voice/b.amr", listener(heard));
        // The stop comes before the looper has run the preparation, so nothing plays once it does
        // run.
        MediaManager.stopAudio();
        ShadowLooper.idleMainLooper();
        assertFalse(MediaManager.isPlaying());
        ShadowMediaPlayer.addException(DataSource.toDataSource("/voice/bad.amr"), new IOException("bad"));
        MediaManager.playSound("/voice/bad.amr", listener(heard));
        // The string is exactly "error ": the stopped b.amr added neither "prepared " nor "end".
        // The IOException for bad.amr reached onError with no looper idle, so that path reports at
        // once.
        assertEquals("error ", heard.toString());
    }
}
