/*
 * Robolectric test for the private talk dialog between the signed-in user and one other user. A
 * message stored beforehand shows when the fragment opens, a sent line reaches both the stub store
 * and the list, and the add-friend button files a request. The fragment is shown as a dialog over
 * a MainActivity under the tag "PrivateTalkFragment".
 */
package com.valnetec.coco.voice.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.valnetec.coco.R;
import com.valnetec.coco.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import stub.ContactStore;
import stub.StubServer;
import stub.VoiceStore;
import unnamed.ChatMessage;
import unnamed.PrivateTalkInfo;
import unnamed.VoiceTeamMessage;

@RunWith(RobolectricTestRunner.class)
public class PrivateTalkFragmentTest {

    @Test
    public void talkShowsPastMessagesSendsNewOnesAndAsksForFriendship() {
        StubServer server = StubServer.get();
        int me = server.getSignedInUid();
        int mate = server.addUser("Mate");
        VoiceTeamMessage hello = new VoiceTeamMessage();
        hello.uid = mate;
        hello.nickname = "Mate";
        hello.content = "hello";
        server.store(VoiceStore.class).addPrivateMessage(me, hello);

        MainActivity host = Robolectric.buildActivity(MainActivity.class).setup().get();
        PrivateTalkInfo info = new PrivateTalkInfo();
        info.uid = mate;
        info.nickname = "Mate";
        PrivateTalkFragment f = PrivateTalkFragment.newInstance(info);
        f.show(host.getSupportFragmentManager(), "PrivateTalkFragment");
        ShadowLooper.idleMainLooper();
        View root = f.getView();
        ListView list = (ListView) root.findViewById(R.id.list_msg);
        // Only the message stored before the dialog was shown is listed at first.
        assertEquals(1, list.getAdapter().getCount());

        ((EditText) root.findViewById(R.id.edit_log)).setText("");
        // Sending with an empty field adds nothing: the store ends with 2 messages, "hello" and
        // "gg wp".
        root.findViewById(R.id.send_msg).performClick();
        ((EditText) root.findViewById(R.id.edit_log)).setText("gg wp");
        root.findViewById(R.id.send_msg).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(2, server.store(VoiceStore.class).getPrivateMessages(me, mate).size());
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("gg wp", ((ChatMessage) list.getAdapter().getItem(1)).content);
        // The input field is cleared after a successful send.
        assertEquals("", ((EditText) root.findViewById(R.id.edit_log)).getText().toString());

        root.findViewById(R.id.btn_add_friend).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(server.store(ContactStore.class).hasRequest(me, mate));
        // Once the request is filed, the button hides.
        assertEquals(View.GONE, root.findViewById(R.id.btn_add_friend).getVisibility());
    }
}
