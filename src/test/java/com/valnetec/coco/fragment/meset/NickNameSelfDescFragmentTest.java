/*
 * Tests the one-line text editor shared by the nickname entry (profile menu item 0) and the
 * self-description entry (item 1). The editor has a word counter against a limit, a confirm button
 * that validates and saves to the stub server, and notice dialogs for rejected input. type() sets
 * the field, and confirm() clicks and drains the main looper. popup() checks that the latest
 * dialog is showing and reads its message.
 */
package com.valnetec.coco.fragment.meset;

import static com.valnetec.coco.fragment.meset.MeEntries.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;

import com.valnetec.coco.R;
import com.valnetec.coco.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class NickNameSelfDescFragmentTest {
    private static void type(Activity a, String s) {
        ((EditText) a.findViewById(R.id.input_edit_text_at_nick_name_and_self_desc)).setText(s);
    }

    private static void confirm(Activity a) {
        a.findViewById(R.id.confirm_set_button_at_nick_name_and_self_desc).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Fails if the latest dialog has already been dismissed, so each check expects a fresh popup.
     */
    private static String popup() {
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        return ((android.widget.TextView) d.findViewById(R.id.message_text_view_at_notice_dialog)).getText().toString();
    }

    private static int uid() {
        return StubServer.get().getSignedInUid();
    }

    @Test
    public void nicknameIsSavedWithSpacesCollapsedAndTheMeTabShowsIt() {
        ActivityController<MainActivity> main = MeEntries.main();
        Activity a = MeEntries.open(main.get(), R.id.me_layout_profile, 0).get();
        assertEquals("玩家一号", ((EditText) a.findViewById(R.id.input_edit_text_at_nick_name_and_self_desc)).getText().toString());
        // The counter shows the characters typed against the limit; the prefilled four-character
        // nickname gives 4/12.
        assertEquals("4/12", text(a, R.id.word_count_text_view_nick_name_and_self_desc));
        type(a, "新  名   字");
        // Spaces count: 新, two spaces, 名, three spaces and 字 make 8.
        assertEquals("8/12", text(a, R.id.word_count_text_view_nick_name_and_self_desc));
        // MainActivity is paused while the editor saves and resumed afterwards, so its name label
        // is expected to update on resume.
        main.pause();
        confirm(a);
        // On save, runs of spaces collapse to a single space.
        assertEquals("新 名 字", StubServer.get().getUser(uid()).getNickName());
        assertTrue(a.isFinishing());
        main.resume();
        ShadowLooper.idleMainLooper();
        assertEquals("新 名 字", text(main.get(), R.id.me_layout_profile_name));
    }

    @Test
    public void nicknameOutsideTwoToTwelveOrInUseShowsItsPopupAndSavesNothing() {
        // Another user takes 占用了, so that name hits the in-use path.
        StubServer.get().addUser("占用了");
        Activity a = MeEntries.open(MeEntries.main().get(), R.id.me_layout_profile, 0).get();
        type(a, "一二三四五六七八九十一二三");
        // Thirteen characters raise the too-long notice as soon as they are typed, before any
        // confirm, while the counter shows 13/12.
        assertEquals(a.getString(R.string.set_nick_name_notice_at_me_set), popup());
        assertEquals("13/12", text(a, R.id.word_count_text_view_nick_name_and_self_desc));
        ShadowDialog.getLatestDialog().dismiss();
        // Confirming while the text is still too long gives the same notice again.
        confirm(a);
        assertEquals(a.getString(R.string.set_nick_name_notice_at_me_set), popup());
        type(a, "一");
        confirm(a);
        // One character is below the minimum of two and gets its own notice.
        assertEquals(a.getString(R.string.set_nick_name_short_notice_at_me_set), popup());
        type(a, "占用了");
        confirm(a);
        assertEquals(a.getString(R.string.set_nick_name_failure_at_me_set), popup());
        // None of the three rejections changed the stored nickname or closed the editor.
        assertEquals("玩家一号", StubServer.get().getUser(uid()).getNickName());
        assertFalse(a.isFinishing());
    }

    @Test
    public void selfDescriptionTakesUpTo35() {
        Activity a = MeEntries.open(MeEntries.main().get(), R.id.me_layout_profile, 1).get();
        assertEquals("0/35", text(a, R.id.word_count_text_view_nick_name_and_self_desc));
        // Fills a 35-char array, whose chars start as '\0', and replaces them to get 35 copies of
        // 字.
        String s35 = new String(new char[35]).replace('\0', '字');
        // Thirty-six characters are refused, and the description stays unset.
        type(a, s35 + "六");
        confirm(a);
        assertEquals(a.getString(R.string.set_self_desc_notice_at_me_set), popup());
        assertNull(StubServer.get().getUser(uid()).getSelfDesc());
        type(a, s35);
        confirm(a);
        // Exactly 35 characters are accepted, saved as typed, and the editor closes.
        assertEquals(s35, StubServer.get().getUser(uid()).getSelfDesc());
        assertTrue(a.isFinishing());
    }
}
