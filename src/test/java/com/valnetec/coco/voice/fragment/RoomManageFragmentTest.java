/*
 * Drives the voice room's management dialog under Robolectric against StubServer's RoomStore, and
 * checks that its switches, edit entry and identity screens write through to both the store and
 * RoomSeatService. Every test begins with openManage. It seeds a room with the signed-in user on
 * seat 0 and a second user on seat 1, enters the room through RoomSeatService and shows the
 * dialog. The store, room id and second user's uid it leaves in fields are what the assertions
 * read back. Owner and non-owner rooms differ only in which uid addRoom records as owner.
 */
package com.valnetec.coco.voice.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.valnetec.coco.R;
import com.valnetec.coco.activity.MainActivity;
import com.valnetec.coco.ui.CoCoToggleSwitch;
import com.valnetec.coco.voice.activity.CreateVoiceTeamActivity;
import com.valnetec.coco.voice.activity.VRIdentitySettingActivity;
import com.valnetec.coco.voice.activity.VoiceRoomMemberActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import stub.RoomStore;
import stub.StubServer;
import unnamed.RoomSeatService;
import unnamed.ServiceLocator;

@RunWith(RobolectricTestRunner.class)
public class RoomManageFragmentTest {
    /**
     * Filled by openManage and read back by the tests; they hold nothing until it has run.
     */
    private MainActivity host;
    private RoomStore store;
    private String rid;
    private int other;

    /**
     * Builds the host, seeds the room and shows the dialog. enterRoom runs before show so the
     * service already holds this room when the dialog first lays out. Idling the main looper lets
     * the show transaction and any posted work finish before the caller reads the view.
     */
    private RoomManageFragment openManage(boolean iOwn) {
        host = Robolectric.buildActivity(MainActivity.class).setup().get();
        store = StubServer.get().store(RoomStore.class);
        int me = StubServer.get().getSignedInUid();
        other = StubServer.get().addUser("小蓝");
        // iOwn picks whether the signed-in uid or the added user is recorded as owner, and that
        // choice decides which rows the dialog shows.
        rid = store.addRoom(iOwn ? me : other, "夜聊", 5);
        store.setSeat(rid, 0, me, 1);
        store.setSeat(rid, 1, other, 1);
        ServiceLocator.get(RoomSeatService.class).enterRoom(rid);
        RoomManageFragment manage = new RoomManageFragment();
        manage.show(host.getSupportFragmentManager(), "RoomManageFragment");
        ShadowLooper.idleMainLooper();
        return manage;
    }

    @Test
    public void ownerFlipsTheRoomSwitchesThroughTheService() {
        RoomManageFragment manage = openManage(true);
        View view = manage.getView();
        // Dark text on the white dialog, not a dark theme's light grey.
        assertTrue((((TextView) view.findViewById(R.id.vr_manage_reconfig)).getCurrentTextColor() & 0xff) < 0x80);
        // The switches only display state. The taps below go to the surrounding rows, and one
        // click on each row is expected to flip its setting.
        CoCoToggleSwitch hostOnly = (CoCoToggleSwitch) view.findViewById(R.id.vr_manage_host_speak_only_switch);
        assertFalse(hostOnly.isOpen());
        assertTrue(((CoCoToggleSwitch) view.findViewById(R.id.vr_manage_seat_free_mode_switch)).isOpen());
        view.findViewById(R.id.vr_manage_host_speak_only).performClick();
        view.findViewById(R.id.vr_manage_seat_free_mode).performClick();
        view.findViewById(R.id.vr_manager_entry).performClick();
        // No looper idle separates the clicks from these reads, so the store writes must be done
        // by the time performClick returns. The service's copy of host-only is checked as well, so
        // the dialog and the entered room agree.
        assertEquals(1, store.getRoom(rid).hostSpeakOnly);
        assertEquals(1, store.getRoom(rid).seatMode);
        assertEquals(1, store.getRoom(rid).visible);
        assertEquals(1, ServiceLocator.get(RoomSeatService.class).getRoomInfo().getHostSpeakOnly());

        // The identity row only starts an activity, so its intent is read from the host's shadow
        // instead of being launched.
        view.findViewById(R.id.vr_manage_identity).performClick();
        Intent next = Shadows.shadowOf(host).getNextStartedActivity();
        assertEquals(VRIdentitySettingActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void editSavesTheRoomsTitle() {
        // The edit row launches CreateVoiceTeamActivity, and that exact intent is used to build
        // the form so it gets the same extras.
        openManage(true).getView().findViewById(R.id.vr_manage_edit).performClick();
        CreateVoiceTeamActivity form = Robolectric.buildActivity(CreateVoiceTeamActivity.class, Shadows.shadowOf(host).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();
        ((TextView) form.findViewById(R.id.id_et_voice_team_name)).setText("早聊");
        form.findViewById(R.id.app_page_header_right).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(form.isFinishing());
        assertEquals("早聊", store.getRoom(rid).title);
        assertEquals("早聊", ServiceLocator.get(RoomSeatService.class).getRoomInfo().getTitle());
    }

    @Test
    public void managerWhoIsNotTheOwnerSeesNoIdentityOrVisibilityRows() {
        // openManage(false) makes the added user the owner, so the signed-in user is only seated,
        // and both owner-only rows are expected to be GONE.
        RoomManageFragment manage = openManage(false);
        assertEquals(View.GONE, manage.getView().findViewById(R.id.vr_manage_identity).getVisibility());
        assertEquals(View.GONE, manage.getView().findViewById(R.id.vr_manager_entry).getVisibility());
    }

    @Test
    public void identityIsGivenFromTheMemberListAndTakenInEditMode() {
        // openManage is called here only for its seeding and enterRoom; the identity screen is
        // then built as its own activity.
        openManage(true);
        VRIdentitySettingActivity settings = Robolectric.buildActivity(VRIdentitySettingActivity.class).setup().get();
        // The list fragment is created for identity key vest_1 with a display label and placed as
        // the activity's content, which is where findFragmentById looks for it.
        settings.showFragment(VRIdentityListFragment.newInstance("vest_1", "金马甲"));
        ShadowLooper.idleMainLooper();
        VRIdentityListFragment list = (VRIdentityListFragment) settings.getSupportFragmentManager().findFragmentById(android.R.id.content);
        ListView rows = (ListView) list.getView().findViewById(R.id.mainList);
        assertTrue(list.getView().findViewById(R.id.titleBar).getBackground() != null); // the white title shows on it
        // No one holds vest_1 yet, so the list starts with zero rows.
        assertEquals(0, rows.getAdapter().getCount());

        // The member button opens VoiceRoomMemberActivity with the identity key in the type extra.
        // Building that activity from the same intent makes the pick act on vest_1.
        list.getView().findViewById(R.id.memberButton).performClick();
        Intent pick = Shadows.shadowOf(settings).getNextStartedActivity();
        assertEquals("vest_1", pick.getStringExtra("type"));
        VoiceRoomMemberActivity members = Robolectric.buildActivity(VoiceRoomMemberActivity.class, pick).setup().get();
        ShadowLooper.idleMainLooper();
        // The member list is the first child of the picker's content view. Clicking position 1 is
        // expected to pick the second seated user, which is why the store check looks for other.
        ListView memberRows = (ListView) ((android.view.ViewGroup) members.findViewById(android.R.id.content)).getChildAt(0);
        Shadows.shadowOf(memberRows).performItemClick(1);
        ShadowLooper.idleMainLooper();
        // Picking finishes the picker and writes other under vest_1 in both the store and the
        // service. The still-open list refreshes to one row without being rebuilt.
        assertTrue(members.isFinishing());
        assertTrue(store.getRoom(rid).identities.get("vest_1").containsKey(other));
        assertEquals("vest_1", ServiceLocator.get(RoomSeatService.class).getVestName(other));
        assertEquals(1, rows.getAdapter().getCount());

        // The right title action switches the list into edit mode and back, and its label toggles
        // between the two asserted texts.
        TextView action = (TextView) list.getView().findViewById(R.id.title_bar_text_view_right);
        assertEquals(View.VISIBLE, action.getVisibility());
        action.performClick();
        assertEquals("完 成", action.getText().toString());
        assertEquals(0xFFFFFFFF, action.getCurrentTextColor()); // on the green title bar
        // getView(0, null, rows) builds a fresh row for position 0. Checking that row must swap
        // its button drawable's current state and also mark it for the second tap. That tap then
        // removes the identity from the store, the service and the list.
        CheckBox row = (CheckBox) rows.getAdapter().getView(0, null, rows);
        android.graphics.drawable.Drawable unchecked = row.getButtonDrawable().getCurrent();
        row.setChecked(true);
        assertNotSame(unchecked, row.getButtonDrawable().getCurrent()); // a checked row looks checked
        action.performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(store.getRoom(rid).identities.get("vest_1").containsKey(other));
        assertNull(ServiceLocator.get(RoomSeatService.class).getVestName(other));
        assertEquals(0, rows.getAdapter().getCount());
        assertEquals("删 除", action.getText().toString());
    }
}
