/*
 * Robolectric tests for the radio room's two rank fragments, RoomRankFragment and
 * ZhuboRankFragment. fill seeds a room, its seat 0 user and two score boards in RoomStore; page
 * opens the room and finds the fragment; each test then reads the podium row and the lists through
 * the fragments' static accessors. Board keys are the room id, or "anchor:" plus the anchor uid,
 * followed by ":1" or ":2", and tests use these keys directly to push new scores. remake covers a
 * fragment whose view is destroyed and built again.
 */
package com.valnetec.coco.voice.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.valnetec.coco.R;
import com.valnetec.coco.team_topic.activity.HisTeamListActivity;
import com.valnetec.coco.voice.activity.RadioRoomActivity;
import com.valnetec.coco.ui.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import stub.RoomStore;
import stub.StubServer;
import unnamed.RoomSeatService;
import unnamed.ServiceLocator;

/** The radio room's two rank pages. */
@RunWith(RobolectricTestRunner.class)
public class RankFragmentsTest {
    private RadioRoomActivity host;
    private RoomStore store;
    private String rid;
    private int me;
    /**
     * Users made by fill; users[0] is put on seat 0.
     */
    private int[] users = new int[4];

    /** A room with anchor users[0] on seat 0; five users on each board. */
    private void fill(String board1, String board2) {
        store = StubServer.get().store(RoomStore.class);
        me = StubServer.get().getSignedInUid();
        for (int i = 0; i < users.length; i++) {
            users[i] = StubServer.get().addUser("用户" + i);
        }
        rid = store.addRoom(users[0], "夜聊", 5);
        store.setSeat(rid, 0, users[0], 1);
        // ROOM and ANCHOR in the pattern become the room id or "anchor:" plus users[0]'s uid, so
        // "ROOM:1" names the room's first board.
        String b1 = board1.replace("ROOM", rid).replace("ANCHOR", "anchor:" + users[0]);
        String b2 = board2.replace("ROOM", rid).replace("ANCHOR", "anchor:" + users[0]);
        // The first board gets five scores: 50, 40 for the signed-in user, 30, 20 and 10. The
        // second board gets one, 9 for users[3].
        store.addRankScore(b1, users[1], 50);
        store.addRankScore(b1, me, 40);
        store.addRankScore(b1, users[2], 30);
        store.addRankScore(b1, users[3], 20);
        store.addRankScore(b1, users[0], 10);
        store.addRankScore(b2, users[3], 9);
    }

    /** The room's rank page of the given type, once the radio room is open. */
    private <T extends Fragment> T page(Class<T> type) {
        // Sets host as a side effect, then returns the first fragment of the given type among the
        // activity's top-level fragments, or null if there is none.
        host = RoomRadioHeadFragmentTest.start(rid).get();
        for (Fragment f : host.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    /** Destroys and makes again f's view, as the pager does with a page it moves off and back. */
    private void remake(Fragment f) {
        FragmentManager fm = host.getSupportFragmentManager();
        // Each transaction is run at once so that the view is really destroyed before attach
        // builds it again.
        fm.beginTransaction().detach(f).commit();
        fm.executePendingTransactions();
        fm.beginTransaction().attach(f).commit();
        fm.executePendingTransactions();
    }

    private View podium(PullToRefreshListView list) {
        // Row 0 of the list adapter is the podium header, built here with no convert view and no
        // parent.
        return list.getmListView().getAdapter().getView(0, null, null);
    }

    private String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void roomRankShowsPodiumRestAndOwnPlaceAndOpensOthers() {
        fill("ROOM:1", "ROOM:2");
        RoomRankFragment rank = page(RoomRankFragment.class);
        View podium = RoomRankFragment.getFirstList(rank).getmListView().getAdapter().getView(0, null, null);
        // With scores 50, 40 and 30 on the podium (users[1], the signed-in user, users[2]), the
        // remaining 20 and 10 leave 2 rows in the first list; the second board's single score fits
        // on its podium and leaves 0 rows.
        assertEquals("用户1", text(podium, R.id.rankOneName));
        assertEquals("50", text(podium, R.id.rankOneScore));
        assertEquals("用户2", text(podium, R.id.rankThreeName));
        assertEquals(View.VISIBLE, podium.findViewById(R.id.rankOneMedalImage).getVisibility());
        assertEquals(View.VISIBLE, podium.findViewById(R.id.rankThreeMedalImage).getVisibility());
        assertEquals(View.VISIBLE, podium.findViewById(R.id.rankTwoSelfMark).getVisibility());
        assertEquals(View.GONE, podium.findViewById(R.id.rankOneSelfMark).getVisibility());
        // The user's own podium slot has no click listener, while another user's slot opens
        // HisTeamListActivity with that user's uid as "req_uid".
        assertFalse(podium.findViewById(R.id.rankTwoContainer).hasOnClickListeners());
        assertEquals(2, RoomRankFragment.getFirstAdapter(rank).getCount());
        assertEquals(0, RoomRankFragment.getSecondAdapter(rank).getCount());
        assertEquals("我的排名：2", RoomRankFragment.getMyRankText(rank).getText().toString());

        podium.findViewById(R.id.rankOneContainer).performClick();
        Intent profile = Shadows.shadowOf(host).getNextStartedActivity();
        assertEquals(HisTeamListActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(users[1], profile.getIntExtra("req_uid", 0));

        rank.getView().findViewById(R.id.tab2).performClick();
        assertEquals(1, ((ViewPager) rank.getView().findViewById(R.id.pager)).getCurrentItem());
        assertTrue(RoomRankFragment.getTabTwoIndicator(rank).isSelected());
        assertFalse(RoomRankFragment.getTabOneIndicator(rank).isSelected());
    }

    @Test
    public void pullToRefreshLoadsTheBoardAgainAndEmptyBoardShowsTheEmptyView() {
        fill("ROOM:1", "ROOM:2");
        RoomRankFragment rank = page(RoomRankFragment.class);
        // Board 2 now holds 100 for users[1] and 9 for users[3], so after the refresh its podium
        // has two names and the third medal hides.
        store.addRankScore(rid + ":2", users[1], 100);
        RoomRankFragment.getSecondList(rank).startRefresh();
        ShadowLooper.idleMainLooper();
        View podium = RoomRankFragment.getSecondList(rank).getmListView().getAdapter().getView(0, null, null);
        assertEquals("用户1", text(podium, R.id.rankOneName));
        assertEquals("用户3", text(podium, R.id.rankTwoName));
        assertEquals(View.GONE, podium.findViewById(R.id.rankThreeMedal).getVisibility());

        // Pushing an empty list to the first page shows the empty view and blanks the podium: the
        // medal is gone and the first slot is invisible but still takes space.
        RoomRankFragment.pushFirstPageRanks(rank, new java.util.ArrayList<unnamed.RankEntry>());
        View first = RoomRankFragment.getFirstList(rank).getmListView().getAdapter().getView(0, null, null);
        assertEquals(View.VISIBLE, first.findViewById(R.id.mEmptyView).getVisibility());
        assertEquals(View.GONE, first.findViewById(R.id.rankOneMedalImage).getVisibility());
        assertEquals(View.INVISIBLE, first.findViewById(R.id.rankOneContainer).getVisibility());
    }

    @Test
    public void roomRankViewMadeAgainStillPullsToRefresh() {
        fill("ROOM:1", "ROOM:2");
        RoomRankFragment rank = page(RoomRankFragment.class);
        // After the view is rebuilt, a refresh must still reach the new list; users[3] at 100 then
        // tops the first board.
        remake(rank);
        store.addRankScore(rid + ":1", users[3], 100);
        RoomRankFragment.getFirstList(rank).startRefresh();
        ShadowLooper.idleMainLooper();
        assertEquals("用户3", text(podium(RoomRankFragment.getFirstList(rank)), R.id.rankOneName));
    }

    @Test
    public void anchorRankViewMadeAgainRefreshesOncePerUpdate() {
        fill("ANCHOR:1", "ANCHOR:2");
        ZhuboRankFragment rank = page(ZhuboRankFragment.class);
        remake(rank);
        final int[] refreshes = {0};
        // The list's refresh listener is replaced by a counter, so the count shows how often the
        // fragment starts a refresh for one push.
        ZhuboRankFragment.getFirstList(rank).setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
            public void onRefresh() {
                refreshes[0]++;
            }
        });
        store.addRankScore("anchor:" + users[0] + ":1", users[3], 100); // the server's push
        ShadowLooper.idleMainLooper();
        // One push is expected to cause exactly one refresh, even though the view was built twice.
        assertEquals(1, refreshes[0]);
    }

    @Test
    public void anchorBoardsThatShrinkLeaveTheirPodiumSlotsEmpty() {
        fill("ANCHOR:1", "ANCHOR:2");
        ZhuboRankFragment rank = page(ZhuboRankFragment.class);
        // Seat 0 is emptied by putting uid 0 there and the seat service reloads, so both anchor
        // boards are fetched again with no anchor.
        store.setSeat(rid, 0, 0, 1);
        ServiceLocator.get(RoomSeatService.class).refreshSeats();
        ZhuboRankFragment.getFirstList(rank).startRefresh();
        ZhuboRankFragment.getSecondList(rank).startRefresh();
        ShadowLooper.idleMainLooper();
        // Podium slots are expected to go invisible when the refreshed boards hold fewer entries
        // than before.
        assertEquals(View.INVISIBLE, podium(ZhuboRankFragment.getFirstList(rank)).findViewById(R.id.head_third_item).getVisibility());
        assertEquals(View.INVISIBLE, podium(ZhuboRankFragment.getSecondList(rank)).findViewById(R.id.head_first_item).getVisibility());
    }

    @Test
    public void anchorRankShowsTheSeatZeroAnchorsBoardsAndReloadsOnUpdates() {
        fill("ANCHOR:1", "ANCHOR:2");
        ZhuboRankFragment rank = page(ZhuboRankFragment.class);
        PullToRefreshListView list = ZhuboRankFragment.getFirstList(rank);
        View podium = list.getmListView().getAdapter().getView(0, null, null);
        // The boards shown belong to the user on seat 0.
        assertEquals(users[0], ZhuboRankFragment.getTopUserId(rank));
        assertEquals("用户1", text(podium, R.id.head_first_name));
        // The signed-in user, second on the board, gets the self mark in the second podium slot.
        assertEquals(View.VISIBLE, podium.findViewById(R.id.head_second_self).getVisibility());
        assertEquals(View.VISIBLE, podium.findViewById(R.id.head_first_badge_icon).getVisibility());
        assertEquals(2, ZhuboRankFragment.getFirstAdapter(rank).getCount());
        assertEquals(0, ZhuboRankFragment.getSecondAdapter(rank).getCount());

        store.addRankScore("anchor:" + users[0] + ":1", users[3], 100); // the server's push
        ShadowLooper.idleMainLooper();
        // users[3] is already one of the five on the board, so the count stays 5 while the new
        // score puts them first; the podium view fetched before the push is read again, so it is
        // updated in place.
        assertEquals("5", ZhuboRankFragment.getCountLabel(rank).getText().toString());
        assertEquals("用户3", text(podium, R.id.head_first_name));

        store.setSeat(rid, 0, 0, 1);
        ServiceLocator.get(RoomSeatService.class).refreshSeats();
        list.startRefresh();
        ShadowLooper.idleMainLooper();
        // With no one on seat 0, the top user id becomes -1 and the podium shows its empty view.
        assertEquals(-1, ZhuboRankFragment.getTopUserId(rank));
        assertEquals(View.VISIBLE, podium.findViewById(R.id.head_empty).getVisibility());
    }
}
