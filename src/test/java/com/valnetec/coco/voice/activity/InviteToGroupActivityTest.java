/*
 * Robolectric tests for the invite-to-group screen, driven through the stub server. start() puts a
 * team in the VoiceStore and seats Ann at seat 3 and Bob at seat 5. It then joins that room with
 * the shared enter helper and opens the activity from the intent MainActivity starts, with the
 * float-window flag set. The first test picks group members, sends the invite and checks the
 * store's invite list. The second calls the group callback directly and then presses back with the
 * float flag on.
 */
package com.valnetec.coco.voice.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.valnetec.coco.R;
import com.valnetec.coco.activity.MainActivity;
import com.valnetec.coco.floatwindow.FloatService;
import com.valnetec.core.manager.model.ContactInfo;
import com.valnetec.core.manager.model.GroupInfo;
import com.valnetec.core.manager.model.VoiceTeam;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import stub.ContactStore;
import stub.StubServer;
import stub.VoiceStore;

@RunWith(RobolectricTestRunner.class)
public class InviteToGroupActivityTest {

    private InviteToGroupActivity start(boolean fromFloat) {
        StubServer server = StubServer.get();
        VoiceStore store = server.store(VoiceStore.class);
        VoiceTeam team = new VoiceTeam();
        team.setmTitleName("Night Squad");
        String teamId = store.putTeam(team);
        store.takeSeat(teamId, server.addUser("Ann"), 3);
        store.takeSeat(teamId, server.addUser("Bob"), 5);
        // The room is joined before the activity is built, so the seat mates are already known
        // when the screen loads its list.
        VoiceTeamRoomActivityNewTest.enter(teamId);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        InviteToGroupActivity.startInviteToGroup(home);
        // The captured intent gets KEY_FROM_FLOAT added, so the flag reaches the activity as if
        // the launcher had put it there.
        Intent intent = shadowOf(home).getNextStartedActivity().putExtra(FloatService.KEY_FROM_FLOAT, fromFloat);
        InviteToGroupActivity a = Robolectric.buildActivity(InviteToGroupActivity.class, intent).setup().get();
        // Idling the main looper lets posted loading work finish, so callers see a filled list.
        ShadowLooper.idleMainLooper();
        assertTrue(a.findViewById(R.id.title_bar).getBackground() != null); // the white title shows on it
        return a;
    }

    @Test
    public void pickedSeatMatesAreInvitedIntoTheChosenGroup() {
        GroupInfo group = new GroupInfo();
        group.setGroup_name("Raiders");
        // The group is added before start() so that the group dialog opened by the send button can
        // list it; the test then picks row 0 of that dialog.
        int groupUid = StubServer.get().store(ContactStore.class).addGroup(group);
        InviteToGroupActivity a = start(false);
        ListView list = (ListView) a.findViewById(R.id.list_contact);
        assertEquals(2, list.getAdapter().getCount());
        TextView send = (TextView) a.findViewById(R.id.title_bar_text_view_right);
        // Both seat mates start picked, so the count in the send label is 2.
        assertEquals("发送(2)", send.getText().toString());

        // Tapping row 0 unpicks it, and the label count drops to 1.
        list.performItemClick(null, 0, 0);
        assertEquals("发送(1)", send.getText().toString());
        send.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);
        ShadowLooper.idleMainLooper();
        // The expected invite list is the uid in row 1, the only row still picked after row 0 was
        // tapped.
        int bob = ((ContactInfo) list.getAdapter().getItem(1)).getUid();
        assertEquals(Arrays.asList(bob), StubServer.get().store(VoiceStore.class).getGroupInvites(groupUid));
        assertEquals("邀请已发送", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
    }

    @Test
    public void groupWithoutPicksToastsAndBackFromTheFloatWindowMovesTheTaskBack() {
        InviteToGroupActivity a = start(true);
        // A fresh GroupInfo with no fields set is passed straight to the callback, skipping the
        // dialog.
        a.onGroupSelected(new GroupInfo());
        assertEquals("请先选择要邀请的麦友", ShadowToast.getTextOfLatestToast());
        a.onBackPressed();
        assertTrue(shadowOf(a).isTaskMovedToBack());
        assertTrue(a.isFinishing());
    }
}
