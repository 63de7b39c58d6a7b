/*
 * Exercises the radio room screen and its header fragment under Robolectric. Rooms, users, skills
 * and fans groups are seeded in StubServer's RoomStore, and the tests check what the header draws
 * and what taps write back. open seeds a room and launches it through start, which goes via
 * MainActivity the way the app does; the tests then read the header found at R.id.radio_room_head.
 * Seat changes made in the store after launch reach the header only after refreshSeats and a
 * main-looper idle. Seat views are head_seat_08 for seat 0 and head_seat_11 to head_seat_14 for
 * seats 1 to 4, and each incite_title_seatN labels seat N-1.
 */
package com.valnetec.coco.voice.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.AnimationDrawable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.valnetec.coco.R;
import com.valnetec.coco.activity.MainActivity;
import com.valnetec.coco.skill.SkillEffectFragment;
import com.valnetec.coco.skill.SkillJinyanFragment;
import com.valnetec.coco.voice.activity.RadioRoomActivity;
import com.valnetec.coco.voice.activity.VRSetFansGroupActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stub.RoomStore;
import stub.StubServer;
import unnamed.RoomSeatService;
import unnamed.ServiceLocator;
import unnamed.SkillConfig;

/** The radio room and its header. */
@RunWith(RobolectricTestRunner.class)
public class RoomRadioHeadFragmentTest {
    /**
     * Set by open. room keeps the controller so a test can destroy the activity later.
     */
    private ActivityController<RadioRoomActivity> room;
    private RadioRoomActivity host;
    private RoomRadioHeadFragment header;
    private RoomStore store;
    private int me;
    private int other;
    private String rid;

    /** A room of owner with me on seat 0 (or not), other on seat 1, seat 2 locked. */
    private void open(boolean iOwn, boolean meSeated) {
        store = StubServer.get().store(RoomStore.class);
        me = StubServer.get().getSignedInUid();
        other = StubServer.get().addUser("小红");
        rid = store.addRoom(iOwn ? me : other, "夜聊", 5);
        if (meSeated) {
            store.setSeat(rid, 0, me, 1);
        }
        store.setSeat(rid, 1, other, 1);
        // Seat 2 gets uid 0 and state 2, meaning it is locked with no one on it.
        store.setSeat(rid, 2, 0, 2);
        room = start(rid);
        host = room.get();
        header = (RoomRadioHeadFragment) host.getSupportFragmentManager().findFragmentById(R.id.radio_room_head);
    }

    /** Opens the radio room rid from the home screen, as the app does. */
    public static ActivityController<RadioRoomActivity> start(String rid) {
        // setup runs MainActivity up to resumed. The room is then built from the intent that
        // RadioRoomActivity.start recorded on it, so it gets the same extras as the app's own
        // launch.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RadioRoomActivity.start(main, rid);
        ActivityController<RadioRoomActivity> room = Robolectric.buildActivity(RadioRoomActivity.class,
                Shadows.shadowOf(main).getNextStartedActivity()).setup();
        ShadowLooper.idleMainLooper();
        return room;
    }

    @Test
    public void anUnknownRoomIsToldAndClosingTheRoomLeavesIt() {
        // r9999 was never added to the store, so the room finishes during setup and shows a toast.
        assertTrue(start("r9999").get().isFinishing());
        assertEquals("房间不存在", ShadowToast.getTextOfLatestToast());
        open(false, false);
        assertEquals(rid, ServiceLocator.get(RoomSeatService.class).getRoomInfo().getRid());
        // Destroying the activity is expected to leave the room, which clears RoomSeatService's
        // room info.
        room.destroy();
        assertNull(ServiceLocator.get(RoomSeatService.class).getRoomInfo());
    }

    private View seat(int id) {
        return header.getView().findViewById(id);
    }

    private String text(int id) {
        return ((TextView) header.getView().findViewById(id)).getText().toString();
    }

    /**
     * Idles first so that a dialog fragment shown by the preceding click is committed before the
     * tag lookup.
     */
    private Fragment shown(String tag) {
        ShadowLooper.idleMainLooper();
        return host.getSupportFragmentManager().findFragmentByTag(tag);
    }

    @Test
    public void drawsFiveSeatsWithNamesTagsLocksAndSpeakers() {
        open(true, true);
        // Marks seat 1 as speaking, gives the room 7 lollies and lists other under the admin
        // identity. Each change has a matching assert below: the talking icon and animated frame,
        // x7, and manager_flag.
        store.updateRoom(rid, new RoomStore.RoomChange() {
            public void apply(RoomStore.Room room) {
                room.seats.get(1).setSpeaking(true);
                room.lollyCount = 7;
                room.identities.put("admin", new java.util.LinkedHashMap<Integer, Long>());
                room.identities.get("admin").put(other, 1L);
            }
        });
        ServiceLocator.get(RoomSeatService.class).refreshSeats();
        ShadowLooper.idleMainLooper();

        assertEquals("夜聊", text(R.id.roomtitle));
        assertTrue(seat(R.id.roomtitle).isShown());
        assertTrue(text(R.id.roomnum).startsWith("房号 "));
        // Seat 0 shows the signed-in nickname, seat 1 the other user, locked seat 2 the locked
        // label, and empty seat 3 the take-a-seat label.
        assertEquals(StubServer.get().getUser(me).getNickname(), text(R.id.incite_title_seat1));
        assertEquals("小红", text(R.id.incite_title_seat2));
        assertEquals("已锁定", text(R.id.incite_title_seat3));
        assertEquals("我上麦", text(R.id.incite_title_seat4));
        assertEquals("x7", text(R.id.head_bean_count));
        assertEquals(View.VISIBLE, seat(R.id.head_seat_08).findViewById(R.id.host_flag).getVisibility());
        assertEquals(0xFFFFFFFF, ((TextView) seat(R.id.head_seat_08).findViewById(R.id.host_flag)).getCurrentTextColor()); // on the dark header
        assertEquals(View.VISIBLE, seat(R.id.head_seat_11).findViewById(R.id.manager_flag).getVisibility());
        assertEquals(View.VISIBLE, seat(R.id.head_seat_11).findViewById(R.id.seat_talking_icon).getVisibility());
        assertEquals(View.VISIBLE, seat(R.id.head_seat_12).findViewById(R.id.lock_mask).getVisibility());
        // Only the speaking seat's frame is visible with its AnimationDrawable running. The silent
        // host seat keeps its frame INVISIBLE, not GONE.
        View frame = seat(R.id.head_seat_11).findViewById(R.id.seat_frame);
        assertEquals(View.VISIBLE, frame.getVisibility());
        assertTrue(((AnimationDrawable) frame.getBackground()).isRunning());
        assertEquals(View.INVISIBLE, seat(R.id.head_seat_08).findViewById(R.id.seat_frame).getVisibility());
        assertEquals(View.VISIBLE, header.getView().findViewById(R.id.fans_group_entry).getVisibility());
    }

    @Test
    public void anEmptyHostSeatHidesTheFansGroupButton() {
        // Nobody sits on seat 0 here, because me is unseated and other is on seat 1, so the
        // fans-group text is hidden.
        open(false, false);
        assertEquals(View.GONE, header.getView().findViewById(R.id.head_fans_group_text).getVisibility());
    }

    @Test
    public void memberTakesAnOpenSeatIsToldOfALockAndGetsTheMenuOfAnOccupiedOne() {
        open(false, false);
        // With someone else owning the room and seat 0 empty, the whole fans entry is hidden as
        // well.
        assertEquals(View.GONE, header.getView().findViewById(R.id.fans_group_entry).getVisibility());
        // A plain member tapping open seat 3 takes it at once, with no menu. Both the store and
        // the label change after one idle.
        seat(R.id.head_seat_13).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(me, store.getRoom(rid).seats.get(3).uid);
        assertEquals(StubServer.get().getUser(me).getNickname(), text(R.id.incite_title_seat4));

        // The locked seat only shows a toast. The occupied seat opens the RoomMemberOpreate menu,
        // which shown finds by tag.
        seat(R.id.head_seat_12).performClick();
        assertEquals("此座位已锁定", ShadowToast.getTextOfLatestToast());
        seat(R.id.head_seat_11).performClick();
        assertNotNull(shown("RoomMemberOpreate"));
    }

    @Test
    public void aMuteSkillMutesItsTargetForItsTimeAndTheMutedGetsTheMuteImage() {
        open(false, false);
        // A 60-second mute skill is launched by me at other through the seat menu, which records
        // other in the room's mutes.
        addSkill(60);
        launchAt(R.id.head_seat_11);
        assertTrue(store.getRoom(rid).mutes.containsKey(other));

        // Now other launches skill 1 at me. The first three arguments after the room are launcher,
        // target and skill id.
        store.launch(rid, other, me, 1, 0);
        // While muted, tapping empty seat 4 shows SkillJinyanFragment in the header's child
        // manager with its image controller set, and the seat stays at uid 0.
        seat(R.id.head_seat_14).performClick();
        ShadowLooper.idleMainLooper();
        SkillJinyanFragment mute = (SkillJinyanFragment) header.getChildFragmentManager().findFragmentByTag("SkillJinyanFragment");
        assertNotNull(SkillJinyanFragment.getImage(mute).getController());
        assertEquals(0, store.getRoom(rid).seats.get(4).uid);
        // The close button must remove the fragment from the header.
        mute.getView().findViewById(R.id.button_close).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(mute.isAdded());

        // Idling 61 seconds moves past the 60-second mute, so the same tap now seats me on seat 4.
        ShadowLooper.idleMainLooper(61, java.util.concurrent.TimeUnit.SECONDS);
        seat(R.id.head_seat_14).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(me, store.getRoom(rid).seats.get(4).uid);
    }

    @Test
    public void managerGetsTheSeatMenusAndTheyActOnTheRoom() {
        open(true, true);
        // As owner, tapping open seat 3 opens PositionAvailableFragment. Item 1 of its list locks
        // the seat, which sets state 2 and the locked label.
        seat(R.id.head_seat_13).performClick();
        PositionAvailableFragment available = (PositionAvailableFragment) shown("PositionAvailableFragment");
        Shadows.shadowOf(((android.app.AlertDialog) available.getDialog()).getListView()).performItemClick(1);
        ShadowLooper.idleMainLooper();
        assertEquals(2, store.getRoom(rid).seats.get(3).state);
        assertEquals("已锁定", text(R.id.incite_title_seat4));

        // On locked seat 2, item 0 of the locked menu reopens the seat, back to state 1.
        seat(R.id.head_seat_12).performClick();
        PositionLockedFragment locked = (PositionLockedFragment) shown("PositionLockedFragment");
        Shadows.shadowOf(((android.app.AlertDialog) locked.getDialog()).getListView()).performItemClick(0);
        ShadowLooper.idleMainLooper();
        assertEquals(1, store.getRoom(rid).seats.get(2).state);
    }

    @Test
    public void fansGroupButtonJoinsAppliesOrIsRefusedByTheHostsSetting() {
        open(false, false);
        // Moving other onto seat 0 and refreshing gives the host seat an occupant, which makes the
        // button appear. The fans group involved is other's.
        store.setSeat(rid, 0, other, 1);
        ServiceLocator.get(RoomSeatService.class).refreshSeats();
        ShadowLooper.idleMainLooper();
        TextView button = (TextView) header.getView().findViewById(R.id.head_fans_group_text);
        assertEquals(View.VISIBLE, button.getVisibility());

        // With the group's default setting, a click files an application. After
        // setFansGroupType(other, 3) a click is refused with a toast, and after type 1 a click
        // adds me straight to the members. Each type change takes effect on the next click without
        // any refresh.
        button.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(java.util.Arrays.asList(me), store.getFansApplicants(other));
        store.setFansGroupType(other, 3);
        button.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("该群不允许任何人加入", ShadowToast.getTextOfLatestToast());
        store.setFansGroupType(other, 1);
        button.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(java.util.Arrays.asList(me), store.getFansMembers(other));
    }

    @Test
    public void hostTapOnTheFansButtonOpensTheFansGroupSettings() {
        open(true, true);
        // Called directly, not through a view tap. For the owner it starts VRSetFansGroupActivity
        // instead of joining.
        header.joinHostFansGroup();
        assertEquals(VRSetFansGroupActivity.class.getName(),
                Shadows.shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    private void addSkill(int muteSeconds) {
        // Registers skill id 1. This is the id that launchAt picks as the first list entry and
        // that the store.launch calls name.
        SkillConfig skill = new SkillConfig();
        skill.setId(1);
        skill.setName("禁言");
        skill.setMuteSeconds(muteSeconds);
        skill.setPerformanceEffectUrl("https://img.example/a.gif");
        skill.setLauncherPerformanceText("你对%s使用了禁言");
        store.addSkill(skill);
    }

    /** Launches the first skill at the one on seat view id, through the seat menu and the panel. */
    private void launchAt(int id) {
        seat(id).performClick();
        // Item 0 of the member menu opens SkillLaunchPanelFragment. The view for position 0 of its
        // skill list is built through the adapter and clicked, which launches that skill at the
        // seat's occupant.
        Shadows.shadowOf(((android.app.AlertDialog) ((RoomMemberOpreate) shown("RoomMemberOpreate")).getDialog()).getListView()).performItemClick(0);
        android.widget.ListView skills = (android.widget.ListView) shown("SkillLaunchPanelFragment").getView().findViewById(R.id.skill_list);
        skills.getAdapter().getView(0, null, skills).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void skillEffectsAreQueuedAndShownOneAfterAnother() {
        open(false, true);
        addSkill(0);
        ((com.valnetec.coco.skill.SkillEffectLayout) host.findViewById(R.id.radio_room_effects)).unregisterListener(); // its banners' animations pass time
        store.launch(rid, other, 12345, 1, 0); // not at me: no effect
        launchAt(R.id.head_seat_11);
        store.launch(rid, other, me, 1, 0); // the server's push
        ShadowLooper.idleMainLooper();
        // My launch at other shows an effect of type 1 first. The pushed launch at me cannot show
        // alongside it, so it waits in getSkillPosts.
        SkillEffectFragment effect = (SkillEffectFragment) header.getChildFragmentManager().findFragmentByTag("SkillEffectFragment");
        assertEquals(1, effect.getArguments().getInt("type"));
        assertEquals(1, RoomRadioHeadFragment.getSkillPosts(header).size());

        // Dismissing the first effect brings up the queued one: the new fragment under the same
        // tag has type 2 and the queue is empty.
        effect.dismiss();
        ShadowLooper.idleMainLooper();
        effect = (SkillEffectFragment) header.getChildFragmentManager().findFragmentByTag("SkillEffectFragment");
        assertEquals(2, effect.getArguments().getInt("type"));
        assertTrue(RoomRadioHeadFragment.getSkillPosts(header).isEmpty());
    }
}
