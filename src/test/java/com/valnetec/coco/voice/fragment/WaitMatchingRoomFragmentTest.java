/*
 * Tests the waiting dialog for voice-team matching, driving VoiceManager.startMatching and the
 * main looper's clock. The tests check the countdown, the no-team result, cancelling, and entering
 * a found team. show adds the dialog under its own tag and idles so its views exist before text
 * reads them. Each test starts matching before showing the dialog.
 */
package com.valnetec.coco.voice.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.valnetec.coco.R;
import com.valnetec.coco.activity.MainActivity;
import com.valnetec.coco.voice.activity.VoiceTeamRoomActivityNew;
import com.valnetec.core.manager.model.VoiceTeam;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import stub.StubServer;
import stub.VoiceStore;
import unnamed.ServiceLocator;
import unnamed.VoiceManager;

@RunWith(RobolectricTestRunner.class)
public class WaitMatchingRoomFragmentTest {

    private WaitMatchingRoomFragment show(MainActivity host) {
        WaitMatchingRoomFragment fragment = new WaitMatchingRoomFragment();
        fragment.show(host.getSupportFragmentManager(), WaitMatchingRoomFragment.getFragmentTag());
        ShadowLooper.idleMainLooper();
        return fragment;
    }

    private static String text(WaitMatchingRoomFragment f, int id) {
        return ((TextView) f.getDialog().findViewById(id)).getText().toString();
    }

    @Test
    public void countsDownToNoTeamAndClosingCancelsTheMatch() {
        MainActivity host = Robolectric.buildActivity(MainActivity.class).setup().get();
        VoiceManager voice = ServiceLocator.get(VoiceManager.class);
        // Matching game 3 with 3000 ms shows 3s at first and 2s one second later. After three more
        // seconds, the no-team tip and a confirm button replace the close button.
        voice.startMatching(3, 3000);
        WaitMatchingRoomFragment f = show(host);
        assertEquals(1, voice.getMatchStatus());
        assertEquals("3s", text(f, R.id.countdown));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("2s", text(f, R.id.countdown));
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals("暂无适合的队伍", text(f, R.id.empty_tip));
        assertEquals(View.VISIBLE, f.getDialog().findViewById(R.id.confirm_button).getVisibility());
        assertEquals(View.GONE, f.getDialog().findViewById(R.id.close_button).getVisibility());

        // A second match with 10000 ms is cancelled with the close button, which sets the status
        // to 0. Idling two more seconds checks that no late result puts the user in a room.
        voice.startMatching(3, 10000);
        f = show(host);
        f.getDialog().findViewById(R.id.close_button).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(0, voice.getMatchStatus());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertFalse(voice.isInRoom());
    }

    @Test
    public void roomOfTheGameWithAFreeSeatIsEnteredAndTheDialogCloses() {
        MainActivity host = Robolectric.buildActivity(MainActivity.class).setup().get();
        VoiceManager voice = ServiceLocator.get(VoiceManager.class);
        VoiceStore store = StubServer.get().store(VoiceStore.class);
        VoiceTeam full = new VoiceTeam();
        full.setmGameID(5);
        String fullId = store.putTeam(full);
        // All eight seats of the only game-5 team are locked, so matching finds a team but no
        // seat. The status reads 2 here, while the first test, with no team at all, read 1.
        for (int seat = 1; seat <= 8; seat++) {
            store.setSeatLocked(fullId, seat, true);
        }
        voice.startMatching(5, 10000);
        WaitMatchingRoomFragment f = show(host);
        assertEquals(2, voice.getMatchStatus());

        // An open team of the same game is added while matching runs. Within one second of clock
        // the match enters it, removes the dialog and starts VoiceTeamRoomActivityNew.
        VoiceTeam open = new VoiceTeam();
        open.setmGameID(5);
        String openId = store.putTeam(open);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(voice.isInRoom());
        assertEquals(openId, voice.getCurrentTeam().getmVoiceTeamID());
        assertNull(host.getSupportFragmentManager().findFragmentByTag(WaitMatchingRoomFragment.getFragmentTag()));
        assertEquals(VoiceTeamRoomActivityNew.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }
}
