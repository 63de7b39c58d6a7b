/*
 * Drives three team management screens under Robolectric against the in-memory stub server: a
 * paged ban list with bulk unban, a paged list of deleted items with restore, and a manager list
 * fed by a friend picker. Each test first seeds its own team in the team store and opens the
 * screen with that team id in the intent. After each user action it checks both the adapter counts
 * and the store, so a screen passes only when its UI and the stored data change together. The main
 * looper is idled after actions so that loads posted there have finished before anything is
 * counted.
 */
package com.valnetec.coco.team_topic.activity;

import static com.valnetec.coco.team_topic.activity.TeamCreateTest.next;
import static com.valnetec.coco.team_topic.activity.TeamCreateTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.valnetec.coco.R;
import com.valnetec.coco.ui.LoadMoreListView;
import com.valnetec.coco.ui.PullToRefreshListView;
import com.valnetec.coco.ui.QuickLocationListViewLayout;
import com.valnetec.core.manager.model.ContactInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import stub.ContactStore;
import stub.StubServer;
import stub.TeamStore;
import unnamed.DeletedItem;
import unnamed.TeamInfo;

@RunWith(RobolectricTestRunner.class)
public class TeamManageTest {
    /**
     * Looks the store up again on the shared stub server on every call, so a test's seeding and
     * its later checks read the same data.
     */
    private static TeamStore store() {
        return StubServer.get().store(TeamStore.class);
    }

    /**
     * Stores a new team with a fixed name and returns the id the store assigns, so each test works
     * on a team of its own.
     */
    private static int newTeam() {
        TeamInfo team = new TeamInfo();
        team.setName("圈");
        return store().putTeam(team);
    }

    private static Intent forTeam(int teamId) {
        return new Intent().putExtra("team_id", teamId);
    }

    /** Scrolls to the last row and lets the list see it. */
    static void scrollToEnd(ListView list) {
        // getCount includes any header and footer rows, so this selects the very last row of the
        // list.
        list.setSelection(list.getCount() - 1);
        ShadowLooper.idleMainLooper();
        // The list is measured and laid out at 480 by 800 so its visible rows are computed before
        // the idle scroll event is sent.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        // The scroll event goes to the list itself when it is a LoadMoreListView and otherwise to
        // its parent, which must then implement OnScrollListener or the cast throws.
        list.layout(0, 0, 480, 800);
        ((android.widget.AbsListView.OnScrollListener) (list instanceof LoadMoreListView ? list : list.getParent()))
                .onScrollStateChanged(list, android.widget.AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // Idles again so that a page load started by the scroll event has delivered its rows
        // before the caller counts them.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void banListPagesByTwentyAndUnbansTheSelected() {
        int teamId = newTeam();
        List<Integer> uids = new ArrayList<Integer>();
        // 25 bans make a first page of 20 and a second page of 5: the first scroll loads the 5,
        // and the second finds nothing more, so the count stays at 25.
        for (int i = 0; i < 25; i++) {
            uids.add(StubServer.get().addUser("u" + i));
            store().ban(teamId, uids.get(i));
        }
        TeamManageBanListActivity a = open(TeamManageBanListActivity.class, forTeam(teamId));
        LoadMoreListView list = (LoadMoreListView) a.findViewById(R.id.ban_list_list_view);
        assertEquals(20, list.getAdapter().getCount());
        scrollToEnd(list);
        assertEquals(25, list.getAdapter().getCount());
        scrollToEnd(list);
        assertEquals(25, list.getAdapter().getCount());

        // The unban button stays disabled while nothing is selected and is enabled once a row is
        // picked.
        View unban = a.findViewById(R.id.title_bar_text_view_right);
        assertFalse(unban.isEnabled());
        // Rows 0 and 24 are the first row of page one and the last row of page two, so the
        // selection must hold across the second page load.
        list.getAdapter().getView(0, null, list).performClick();
        list.getAdapter().getView(24, null, list).performClick();
        assertTrue(unban.isEnabled());
        unban.performClick();
        ShadowLooper.idleMainLooper();
        // Unbanning both leaves 25 - 2 = 23 rows, disables the button again, and removes exactly
        // those two uids from the store.
        assertEquals(23, list.getAdapter().getCount());
        assertFalse(unban.isEnabled());
        assertFalse(store().getBans(teamId).contains(uids.get(0)));
        assertFalse(store().getBans(teamId).contains(uids.get(24)));
        assertEquals(23, store().getBans(teamId).size());
    }

    @Test
    public void deletedItemsPageByEightAndRestore() {
        int teamId = newTeam();
        // Ten deleted items give a first page of 8 and a second page of 2.
        for (int i = 1; i <= 10; i++) {
            DeletedItem item = new DeletedItem();
            item.id = i;
            item.title = "话题" + i;
            store().addDeleted(teamId, item);
        }
        TeamManageDeleteListActivity a = open(TeamManageDeleteListActivity.class, forTeam(teamId));
        LoadMoreListView list = (LoadMoreListView) a.findViewById(R.id.delete_list);
        assertEquals(8, list.getAdapter().getCount());
        scrollToEnd(list);
        assertEquals(10, list.getAdapter().getCount());
        View restore = a.findViewById(R.id.title_bar_text_view_right);
        // Row 9 is the last item, which exists only after the second page has loaded.
        list.getAdapter().getView(9, null, list).performClick();
        assertTrue(restore.isEnabled());
        restore.performClick();
        ShadowLooper.idleMainLooper();
        // Restoring it brings both the list and the store down to 9, and the button is disabled
        // again because nothing stays selected.
        assertEquals(9, list.getAdapter().getCount());
        assertEquals(9, store().getDeleted(teamId).size());
        assertFalse(restore.isEnabled());
    }

    @Test
    public void managersAreAddedFromFriendsAndRemovedOnUnset() {
        int teamId = newTeam();
        // The old manager is both a manager and a contact, while the friend is only a contact.
        // Both contacts share one index letter.
        int old = StubServer.get().addUser("老管理");
        int friend = StubServer.get().addUser("好友");
        store().addManager(teamId, old);
        for (int uid : new int[]{old, friend}) {
            ContactInfo contact = new ContactInfo();
            contact.setUid(uid);
            contact.setNickname(StubServer.get().getUser(uid).getNickname());
            contact.setFirstLocationChar("H");
            StubServer.get().store(ContactStore.class).addContact(contact);
        }
        // Kept as a controller so the test can pause and resume this same screen later.
        ActivityController<TeamManageManagersActivity> c = Robolectric.buildActivity(TeamManageManagersActivity.class, forTeam(teamId)).setup();
        ShadowLooper.idleMainLooper();
        TeamManageManagersActivity a = c.get();
        PullToRefreshListView list = (PullToRefreshListView) a.findViewById(R.id.listView);
        assertEquals(1, list.getAdapter().getCount());

        // The add button starts the picker, and its intent must list the existing manager's uid
        // first under admin_uid_list.
        a.findViewById(R.id.title_bar_image_right).performClick();
        Intent pick = next(a);
        assertEquals(old, (int) ((ArrayList<Integer>) pick.getSerializableExtra("admin_uid_list")).get(0));
        // The picker is opened from the captured intent, as the system would open it.
        TeamManagerAddActivity add = open(TeamManagerAddActivity.class, pick);
        ListView friends = ((QuickLocationListViewLayout) add.findViewById(R.id.list_view)).getmListView();
        int blue = add.getResources().getColor(R.color.title_color_blue);
        android.widget.TextView confirm = (android.widget.TextView) add.findViewById(R.id.title_bar_text_view_right);
        // Clicking row 0 leaves the confirm text blue, and clicking row 1 turns it to the app
        // colour. Confirming then finishes the picker with two managers stored.
        add.onItemClick(friends, null, 0, 0);
        assertEquals(blue, confirm.getCurrentTextColor());
        add.onItemClick(friends, null, 1, 1);
        assertEquals(add.getResources().getColor(R.color.app_color), confirm.getCurrentTextColor());
        confirm.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(add.isFinishing());
        assertEquals(2, store().getManagers(teamId).size());

        // After the pause and resume, the manager list is expected to show both managers.
        c.pause().resume();
        ShadowLooper.idleMainLooper();
        assertEquals(2, list.getAdapter().getCount());
        // Row 0 is the old manager: once its unset button is pressed, only the friend remains,
        // both in the list and in the store.
        View row = list.getAdapter().getView(0, null, (ViewGroup) list.getmListView());
        row.findViewById(R.id.manager_unset).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(friend, (int) store().getManagers(teamId).get(0));
    }
}
