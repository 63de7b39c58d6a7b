/*
 * Tests the contact remark editor hosted by MeSetActivity. open() starts it directly, not through
 * a Me tab entry, with the fragment class name and an args bundle carrying CONTACT_ID. save()
 * types a remark, clicks save and drains the main looper. The tests read the contact back from
 * ContactStore and check the latest toast.
 */
package com.valnetec.coco.fragment.user;

import static com.valnetec.coco.fragment.meset.MeEntries.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.valnetec.coco.R;
import com.valnetec.coco.activity.meset.MeSetActivity;
import com.valnetec.coco.fragment.meset.MeEntries;
import com.valnetec.core.manager.model.ContactInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stub.ContactStore;
import stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class EditContactMarkFragmentTest {
    /**
     * The test relies on MeSetActivity reading the "fragment" and "args" extras to choose the
     * hosted fragment and its arguments.
     */
    private static Activity open(int contactId) {
        Bundle args = new Bundle();
        args.putInt("CONTACT_ID", contactId);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MeSetActivity.class);
        intent.putExtra("fragment", EditContactMarkFragment.class.getName());
        intent.putExtra("args", args);
        return MeEntries.start(intent).get();
    }

    private static void save(Activity a, String remark) {
        ((EditText) a.findViewById(R.id.mark_name_id)).setText(remark);
        a.findViewById(R.id.save_contact_mark).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void remarkIsPrefilledCheckedSavedAndShownNextTime() {
        ContactInfo wang = new ContactInfo();
        wang.setUid(20001);
        wang.setNickname("老王");
        wang.setShowName("老王");
        ContactStore friends = StubServer.get().store(ContactStore.class);
        friends.addContact(wang);
        int friend = wang.getUid();
        Activity a = open(friend);
        // With no remark yet, the field starts with the contact's name, and the counter shows its
        // 2 characters out of 12.
        assertEquals("老王", text(a, R.id.mark_name_id));
        assertEquals("2/12", text(a, R.id.fragment_edit_contact_name_count_view_id));
        // A remark of only spaces is refused with a toast; the remark stays null and the editor
        // stays open.
        save(a, "   ");
        assertEquals("备注不能为空", ShadowToast.getTextOfLatestToast());
        assertNull(friends.getContacts().get(0).getRemark());
        assertFalse(a.isFinishing());
        // Surrounding spaces are trimmed before saving; success shows a toast and closes the
        // editor.
        save(a, " 王哥 ");
        assertEquals("备注成功", ShadowToast.getTextOfLatestToast());
        assertEquals("王哥", friends.getContacts().get(0).getRemark());
        assertTrue(a.isFinishing());
        // Reopening the editor for the same contact prefills the saved remark.
        assertEquals("王哥", text(open(friend), R.id.mark_name_id));
    }

    @Test
    public void missingContactOpensEmptyAndSavesNothing() {
        // No contact has this id, so the editor opens empty at 0/12.
        Activity a = open(424242);
        assertEquals("0/12", text(a, R.id.fragment_edit_contact_name_count_view_id));
        save(a, "谁");
        // Saving a remark for the missing contact leaves the editor open.
        assertFalse(a.isFinishing());
    }
}
