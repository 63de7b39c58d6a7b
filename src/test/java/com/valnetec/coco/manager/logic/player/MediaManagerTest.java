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

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MediaManagerTest {

    @Test
    public void fileOtherThanOpusPlaysThroughMediaPlayerAndReportsItsEnd() {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/voice/a.amr"), new ShadowMediaPlayer.MediaInfo(500, 0));
        final StringBuilder heard = new StringBuilder();
        MediaManager.playSound("/voice/a.amr", new MediaPlayerListener() {
            public void onCompletion() {
                heard.append("end");
            }

            public void onError() {
                heard.append("error ");
            }

            public void onPrepared() {
                heard.append("prepared ");
            }
        });
        ShadowLooper.idleMainLooper();
        assertTrue(MediaManager.isPlaying());
        assertTrue(MediaManager.canPlayNext());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(MediaManager.isPlaying());
        assertEquals("prepared end", heard.toString());
    }
}
