/*
 * Robolectric tests for the voice team room as seen by its leader. Each test starts from a stub
 * server where the signed-in user leads a team named "Old Guard" and a second user is seated in
 * it, then drives the room's views and checks both the screen and the stub stores. The @Before
 * method enters the room through TeamService and then builds the activity from the intent that
 * VoiceTeamRoomActivity.start fires from a home MainActivity. The @After method winds that same
 * controller down, and two helpers read a TextView's text and send a chat line.
 */
package com.valnetec.coco.voice.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.valnetec.coco.R;
import com.valnetec.coco.activity.MainActivity;
import com.valnetec.coco.voice.fragment.PrivateTalkFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import com.valnetec.core.manager.model.GroupInfo;
import stub.ContactStore;

import stub.StubServer;
import stub.VoiceStore;
import unnamed.DataCallback;
import unnamed.ServiceLocator;
import unnamed.TeamItem;
import unnamed.TeamService;
import unnamed.VoiceTeamMessage;

@RunWith(RobolectricTestRunner.class)
public class VoiceTeamRoomActivityTest {
    /**
     * Stub VoiceStore that the tests read team, seats, messages, invites and notifications back
     * from, to check what the room sent.
     */
    private VoiceStore store;
    private String teamId;
    private int mate;
    private MainActivity home;
    private VoiceTeamRoomActivity a;
    private ActivityController<VoiceTeamRoomActivity> room;

    /** The room's bus listeners go with it. */
    @After
    public void closeRoom() {
        room.pause().stop().destroy();
    }

    @Before
    public void enterTheRoomILead() {
        StubServer server = StubServer.get();
        store = server.store(VoiceStore.class);
        mate = server.addUser("Mate");
        TeamItem team = new TeamItem();
        team.setName("Old Guard");
        // The leader uid is the signed-in user, which is why the leader panel and the leader-only
        // actions are available to the tests.
        team.setLeaderUid(server.getSignedInUid());
        teamId = store.putRoomTeam(team);
        store.takeSeat(teamId, mate, 1);
        // The callback's empty onSuccess means setup neither waits on nor checks the result; the
        // looper idle at the end of setup runs whatever it posts.
        ServiceLocator.get(TeamService.class).enterRoom(teamId, new DataCallback<TeamItem>(this) {
            protected void onSuccess(TeamItem data) {
            }
        });
        home = Robolectric.buildActivity(MainActivity.class).setup().get();
        VoiceTeamRoomActivity.start(home);
        // The room is built from the exact intent that start() fired, so any extras start() sets
        // reach the activity as they would in the app.
        room = Robolectric.buildActivity(VoiceTeamRoomActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        a = room.get();
        ShadowLooper.idleMainLooper();
    }

    private String text(int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Opens the chat panel, types and sends one line, and asserts that the panel was open before
     * sending and is gone afterwards; every call makes both checks, even for blank input and debug
     * commands.
     */
    private void say(String line) {
        a.findViewById(R.id.team_chat_button).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.team_input_field_panel).getVisibility());
        ((EditText) a.findViewById(R.id.chat_input_view)).setText(line);
        a.findViewById(R.id.chat_send_button).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, a.findViewById(R.id.team_input_field_panel).getVisibility());
    }

    @Test
    public void roomShowsSeatsAndTheLeaderTogglesRecruitingAndInvites() {
        assertEquals("Old Guard", text(R.id.voice_team_room_name));
        // The mate, seated with 1 in the store, is expected in position_root_0, while
        // position_root_1 carries the leader crown.
        assertEquals("Mate", ((TextView) a.findViewById(R.id.position_root_0).findViewById(R.id.position_name)).getText().toString());
        assertEquals(View.VISIBLE, a.findViewById(R.id.position_root_1).findViewById(R.id.position_leader_crown).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.team_leader_panel).getVisibility());

        a.findViewById(R.id.team_recruit_panel).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, store.getRoomTeam(teamId).getRecruitState());
        assertTrue(a.findViewById(R.id.team_recruit_image).isSelected());

        GroupInfo group = new GroupInfo();
        int groupUid = StubServer.get().store(ContactStore.class).addGroup(group);
        a.findViewById(R.id.team_invite_text).performClick();
        // The invite screen is built from the intent the room started; with the one group just
        // added its contact list has one row, and picking item 0 of the dialog records an invite
        // list holding only the mate.
        InviteToGroupActivity invite = Robolectric.buildActivity(InviteToGroupActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals(1, ((ListView) invite.findViewById(R.id.list_contact)).getAdapter().getCount());
        invite.findViewById(R.id.title_bar_text_view_right).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList(mate), store.getGroupInvites(groupUid));

        a.findViewById(R.id.notification_button).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, store.getNotifications(teamId).size());
    }

    @Test
    public void theEditFormSavesTheRoomsTeam() {
        a.findViewById(R.id.voice_team_edit_button).performClick();
        CreateVoiceTeamActivity form = Robolectric.buildActivity(CreateVoiceTeamActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals("Old Guard", ((TextView) form.findViewById(R.id.id_et_voice_team_name)).getText().toString());
        ((TextView) form.findViewById(R.id.id_et_voice_team_name)).setText("New Guard");
        form.findViewById(R.id.app_page_header_right).performClick();
        ShadowLooper.idleMainLooper();
        // Save both finishes the form and writes the store; the next check shows the seat list
        // still starts with the mate, so saving keeps the seats, and the room title follows the
        // new name.
        assertTrue(form.isFinishing());
        assertEquals("New Guard", store.getRoomTeam(teamId).getName());
        assertEquals(mate, store.getSeats(teamId).get(0).uid);
        assertEquals("New Guard", text(R.id.voice_team_room_name));
    }

    @Test
    public void chatGoesToTheRoomWhileDebugCommandsStayLocal() {
        say("gg");
        // Only lines that went to the room are stored: "gg" is first, while the blank line, which
        // raises a toast, and the debug commands are not stored.
        assertEquals("gg", store.getMessages(teamId).get(0).content);
        say("   ");
        assertEquals("不能发送空消息", ShadowToast.getTextOfLatestToast());

        // A "%debug" prefix runs a local command whose outcome shows as a toast: tcp option 1 is
        // accepted, and option 7 is rejected with the option echoed in the text.
        say("%debug tcp 1");
        assertEquals("cmd sent. ret value == 1", ShadowToast.getTextOfLatestToast());
        say("%debug tcp 7");
        assertEquals("parse debug tcp option invalid: 7", ShadowToast.getTextOfLatestToast());
        say("%debug device");
        ListView debug = (ListView) a.findViewById(R.id.team_debug_list);
        assertEquals(View.VISIBLE, debug.getVisibility());
        // "%debug device" shows the debug list with 8 rows; "%debug voice" refills it once the
        // looper runs, and its first row starts with "mode=2".
        assertEquals(8, debug.getAdapter().getCount());
        say("%debug voice");
        ShadowLooper.idleMainLooper();
        assertTrue(((String) debug.getAdapter().getItem(0)).startsWith("mode=2"));
        a.findViewById(R.id.copy_button).performClick();
        assertEquals(View.GONE, debug.getVisibility());
        // With two spaces after "%debug" the line is sent as chat, so the stored count becomes 2:
        // "gg" plus this line.
        say("%debug  voice");
        assertEquals(2, store.getMessages(teamId).size());
    }

    @Test
    public void unreadPrivateMessageBadgesTheSeatAndItsTapOpensTheTalk() {
        VoiceTeamMessage hi = new VoiceTeamMessage();
        hi.uid = mate;
        hi.nickname = "Mate";
        hi.content = "hi";
        store.addPrivateMessage(StubServer.get().getSignedInUid(), hi);
        ShadowLooper.idleMainLooper();
        // One unread private message from the mate puts "1" in the seat's badge view.
        assertEquals("1", text(R.id.position_name_0));
        assertEquals(View.VISIBLE, a.findViewById(R.id.position_name_0).getVisibility());

        // Tapping the mate's seat opens the talk under the tag "PrivateTalkFragment", hides the
        // badge and empties the service's unread counts.
        a.findViewById(R.id.position_root_0).performClick();
        ShadowLooper.idleMainLooper();
        PrivateTalkFragment talk = (PrivateTalkFragment) a.getSupportFragmentManager().findFragmentByTag("PrivateTalkFragment");
        assertEquals(View.GONE, a.findViewById(R.id.position_name_0).getVisibility());
        assertTrue(ServiceLocator.get(TeamService.class).getUnreadCounts().isEmpty());
        // the mate's next message shows in the open talk at once
        store.addPrivateMessage(StubServer.get().getSignedInUid(), hi);
        ShadowLooper.idleMainLooper();
        assertEquals(2, ((ListView) talk.getView().findViewById(R.id.list_msg)).getAdapter().getCount());
    }

    @Test
    public void pushToTalkTalksWhileHeldAndBackNeedsTwoPressesWithinTwoSeconds() {
        TeamService teams = ServiceLocator.get(TeamService.class);
        View talk = a.findViewById(R.id.push_to_talk_button);
        long t = SystemClock.uptimeMillis();
        // Both touch events are sent straight to the button with the same timestamp; talking lasts
        // only while the button is held down.
        talk.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        assertTrue(teams.isTalking());
        assertEquals(View.VISIBLE, a.findViewById(R.id.voice_wave_container).getVisibility());
        talk.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 5, 5, 0));
        assertFalse(teams.isTalking());

        // Back needs two presses less than two seconds apart: the looper advances two seconds
        // after the first press, so the second press starts a new pair and only the third finishes
        // the activity.
        a.onBackPressed();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        a.onBackPressed();
        assertFalse(a.isFinishing());
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }
}
