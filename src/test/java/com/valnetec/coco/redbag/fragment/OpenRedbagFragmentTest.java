/*
 * Shows OpenRedbagFragment for packets kept in the RedPacketStore of StubServer and checks its
 * texts, buttons and what an open starts. send() stores a packet from a given owner, with a fixed
 * nickname and message, split into the given number of shares, and returns its id.
 * store().getPacket(id, uid) gives the packet as that user sees it. show() puts the fragment in a
 * bare FragmentActivity with a source flag and a group id, then idles so its dialog is built. The
 * fragment's views live in that dialog, so view() and text() look them up there. Started
 * activities are read from the application's shadow.
 */
package com.valnetec.coco.redbag.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.valnetec.coco.R;
import com.valnetec.coco.redbag.activity.OpenRedbagResultActivity;
import com.valnetec.core.manager.model.RedPacket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stub.RedPacketStore;
import stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class OpenRedbagFragmentTest {
    private static RedPacketStore store() {
        return StubServer.get().store(RedPacketStore.class);
    }

    private static String send(int owner, int type, int shares) {
        RedPacket packet = new RedPacket();
        packet.setOwner(owner);
        packet.setOwnerNickname("老王");
        packet.setType(type);
        packet.setMsg("恭喜发财");
        // The returned id is what getPacket, open and expire take.
        return store().putPacket(packet, shares);
    }

    private static OpenRedbagFragment show(RedPacket packet, int src) {
        FragmentActivity a = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The source flag decides, for example, whether a taken packet offers its details; the
        // group id is the same in every test.
        OpenRedbagFragment fragment = OpenRedbagFragment.newInstance(packet, src, "group-1");
        fragment.show(a.getSupportFragmentManager(), "redbag");
        ShadowLooper.idleMainLooper();
        return fragment;
    }

    private static View view(OpenRedbagFragment f, int id) {
        // Valid only while the dialog exists; after a successful open, getDialog() is null.
        return f.getDialog().findViewById(id);
    }

    private static String text(OpenRedbagFragment f, int id) {
        return ((TextView) view(f, id)).getText().toString();
    }

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
    @Test
    public void opensAPacketOnceAndShowsTheResult() {
        int me = StubServer.get().getSignedInUid();
        String id = send(StubServer.get().addUser("老王"), 1, 2);
        // Type 1 with two shares, seen by the signed-in user, who is not the sender.
        OpenRedbagFragment f = show(store().getPacket(id, me), 0);
        assertEquals("老王", text(f, R.id.text_nickname));
        assertEquals("发了一个红包,金额随机", text(f, R.id.text_title));
        assertEquals("恭喜发财", text(f, R.id.text_message));
        // The details link stays INVISIBLE, still taking its space, until there is something to
        // show.
        assertEquals(View.INVISIBLE, view(f, R.id.text_detail).getVisibility());

        view(f, R.id.image_open_redbag).performClick();
        ShadowLooper.idleMainLooper();
        Intent result = nextStarted();
        assertEquals(OpenRedbagResultActivity.class.getName(), result.getComponent().getClassName());
        // A successful open dismisses the dialog and starts the result screen with the packet's
        // outcome.
        assertNull(f.getDialog());
        OpenRedbagResultActivity screen = Robolectric.buildActivity(OpenRedbagResultActivity.class, result).setup().get();
        assertEquals("老王的红包", ((TextView) screen.findViewById(R.id.redbag_result_owner)).getText().toString());
        assertEquals("你已领取该红包", ((TextView) screen.findViewById(R.id.redbag_result_state)).getText().toString());
    }

    @Test
    public void aPacketTakenMeanwhileSaysSoAndOffersTheDetails() {
        int me = StubServer.get().getSignedInUid();
        String id = send(StubServer.get().addUser("老王"), 1, 1);
        OpenRedbagFragment f = show(store().getPacket(id, me), 0);
        // Another user takes the only share after the dialog was built, so the dialog still offers
        // the open button.
        store().open(id, StubServer.get().addUser("小李"));
        view(f, R.id.image_open_redbag).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("手慢了，红包派完了", text(f, R.id.text_message));
        assertEquals(View.GONE, view(f, R.id.text_title).getVisibility());
        // The failed open rewrites the same dialog, hiding the title and showing the details link,
        // instead of closing it.
        assertEquals(View.VISIBLE, view(f, R.id.text_detail).getVisibility());
        view(f, R.id.text_detail).performClick();
        Intent details = nextStarted();
        assertEquals(OpenRedbagResultActivity.class.getName(), details.getComponent().getClassName());
        OpenRedbagResultActivity screen = Robolectric.buildActivity(OpenRedbagResultActivity.class, details).setup().get();
        // The details screen shows the same state text as the dialog.
        assertEquals("手慢了，红包派完了", ((TextView) screen.findViewById(R.id.redbag_result_state)).getText().toString());
    }

    @Test
    public void textsAndButtonsFollowTypeStateAndSource() {
        int me = StubServer.get().getSignedInUid();
        // Self sends a type 0 packet of one share, which another user takes before self looks.
        String taken = send(me, 0, 1);
        store().open(taken, StubServer.get().addUser("小李"));
        OpenRedbagFragment f = show(store().getPacket(taken, me), 0);
        assertEquals("该红包已被领取", text(f, R.id.text_message));
        assertEquals(View.VISIBLE, view(f, R.id.text_detail).getVisibility());
        // The same taken packet shown with source 1 hides the details link that source 0 shows.
        assertEquals(View.GONE, view(show(store().getPacket(taken, me), 1), R.id.text_detail).getVisibility());

        String expired = send(me, 0, 1);
        store().expire(expired);
        // An expired packet gets its own message.
        assertEquals("该红包已过期", text(show(store().getPacket(expired, me), 0), R.id.text_message));

        // the sender may look at the details of an open packet
        f = show(store().getPacket(send(me, 0, 3), me), 0);
        assertEquals("给你发了一个红包", text(f, R.id.text_title));
        assertEquals(View.VISIBLE, view(f, R.id.text_detail).getVisibility());
        assertEquals(View.VISIBLE, view(f, R.id.image_open_redbag).getVisibility());
    }

    @Test
    public void aFailedOpenCanBeTriedAgain() {
        RedPacket unknown = new RedPacket();
        unknown.setId("404");
        unknown.setState(3);
        // The id is not in the store and the state is set by hand, so the open fails.
        OpenRedbagFragment f = show(unknown, 0);
        view(f, R.id.image_open_redbag).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("红包打开失败，请重试", ShadowToast.getTextOfLatestToast());
        // Resetting between clicks makes the second check see a new toast, so a failure leaves the
        // button working.
        ShadowToast.reset();
        view(f, R.id.image_open_redbag).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("红包打开失败，请重试", ShadowToast.getTextOfLatestToast());
    }
}
