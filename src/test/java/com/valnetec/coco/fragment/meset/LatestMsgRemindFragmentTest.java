/*
 * Checks the message-reminder settings screen reached from the Me settings entry. Each toggle
 * switch shows and writes a string key in PreferenceStore. The mute period is shown from two
 * stored hours and picked through two successive list dialogs. The first test uses the defaults;
 * the second stores values before opening the screen.
 */
package com.valnetec.coco.fragment.meset;

import static com.valnetec.coco.fragment.meset.MeEntries.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.valnetec.coco.R;
import com.valnetec.coco.ui.CoCoToggleSwitch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import unnamed.PreferenceStore;

@RunWith(RobolectricTestRunner.class)
public class LatestMsgRemindFragmentTest {
    /**
     * Parallel arrays: switch i writes key i, so both arrays must keep the same order and length.
     */
    private static final int[] SWITCHES = { R.id.latest_messages_switch, R.id.latest_followed_person_switch,
            R.id.latest_followed_game_switch, R.id.latest_system_note_switch, R.id.latest_reply_me_switch };
    private static final String[] KEYS = { "receive_new_msg_remainder", "voice_switch", "vabrate_switch",
            "show_notify_detail", "receive_reply_me_hint" };

    private static Activity open() {
        return MeEntries.open(MeEntries.main().get(), R.id.me_layout_settings, -1).get();
    }

    @Test
    public void switchesShowTheirDefaultsAndWriteTheirKeys() {
        Activity a = open();
        // Expected states when no key is stored, in the order of SWITCHES.
        boolean[] defaults = { true, false, false, false, true };
        PreferenceStore prefs = PreferenceStore.getInstance(a);
        for (int i = 0; i < SWITCHES.length; i++) {
            CoCoToggleSwitch s = (CoCoToggleSwitch) a.findViewById(SWITCHES[i]);
            assertEquals(KEYS[i], defaults[i], s.isOpen());
            s.performClick();
            // A click flips the switch and stores its new state as the string "close" or "open".
            assertEquals(KEYS[i], defaults[i] ? "close" : "open", prefs.getString(KEYS[i], null));
        }
        // By now the first switch has been turned off; the second test shows the same container
        // hidden whenever that key holds "close".
        assertEquals(View.GONE, a.findViewById(R.id.latest_remaind_container).getVisibility());
    }

    @Test
    public void storedValuesAreShownAndTheMutePeriodIsPickedStartThenEnd() {
        PreferenceStore prefs = PreferenceStore.getInstance(org.robolectric.RuntimeEnvironment.getApplication());
        prefs.putString("receive_new_msg_remainder", "close");
        prefs.putString("vabrate_switch", "open");
        prefs.putString("me_mute_cc_ctl", "open");
        prefs.putInt("me_mute_remainder_first", 22);
        prefs.putInt("me_mute_remainder_second", 7);
        Activity a = open();
        assertFalse(((CoCoToggleSwitch) a.findViewById(R.id.latest_messages_switch)).isOpen());
        assertEquals(View.GONE, a.findViewById(R.id.latest_remaind_container).getVisibility());
        assertTrue(((CoCoToggleSwitch) a.findViewById(R.id.latest_followed_game_switch)).isOpen());
        // The stored hours 22 and 7 are shown zero-padded, as 22:00 and 07:00.
        assertEquals("22:00至07:00不接收新消息提醒", text(a, R.id.latest_mute_remiand));
        a.findViewById(R.id.latest_mute_remaind_layout).performClick();
        // The first list dialog picks the start hour and the second the end hour; each item index
        // equals its hour, so items 23 and 8 give 23:00 to 08:00.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(23);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(8);
        assertEquals("23:00至08:00不接收新消息提醒", text(a, R.id.latest_mute_remiand));
        assertEquals(8, prefs.getInt("me_mute_remainder_second", -1));
    }
}
