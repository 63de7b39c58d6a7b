/*
 * Drives the received-gifts list of the Me tab against the stub server. Gifts are seeded for the
 * signed-in user, and the screen is opened by tapping a Me entry through MeEntries. The assertions
 * then read the list adapter, the empty view and the latest toast. The first test pages 25 gifts
 * as 20 plus a load-more page and checks the toast on a row tap; the second checks the empty state
 * and the back button.
 */
package com.valnetec.coco.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.valnetec.coco.R;
import com.valnetec.coco.fragment.meset.MeEntries;
import com.valnetec.coco.ui.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import stub.GiftStore;
import stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MyGiftsListFragmentTest {
    @Test
    public void firstPageOf20ThenLoadMoreBringsTheRestAndARowTellsItsSender() {
        StubServer server = StubServer.get();
        int sender = server.addUser("送礼人");
        // Gifts are added as 花0 to 花24 in that order, so the ordering assertions below show which
        // end of the list is newest.
        for (int i = 0; i < 25; i++) {
            server.store(GiftStore.class).addReceivedGift(server.getSignedInUid(), "gift", sender, "花" + i, 1);
        }
        Activity a = MeEntries.open(MeEntries.main().get(), R.id.me_layout_gift, -1).get();
        PullToRefreshListView ptr = (PullToRefreshListView) a.findViewById(R.id.my_gift_list_layout_list);
        ListAdapter adapter = ptr.getAdapter();
        assertEquals(20, adapter.getCount());
        assertEquals(View.GONE, a.findViewById(R.id.my_gift_list_layout_empty).getVisibility());
        ListView list = ptr.getmListView();
        // Selecting the last loaded row and then reporting an idle scroll is what the list treats
        // as reaching the bottom; idling the main looper after each step lets the pending layout
        // and load finish before counting.
        list.setSelection(19);
        ShadowLooper.idleMainLooper();
        ptr.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        ShadowLooper.idleMainLooper();
        assertEquals(25, adapter.getCount());
        // The list runs newest first: row 0 is 花24, so row 20 is 花4 and the last row, 24, is 花0.
        assertEquals("花4", ((Map<?, ?>) adapter.getItem(20)).get("name"));
        assertEquals("花0", ((Map<?, ?>) adapter.getItem(24)).get("name"));
        // Tapping row 0 shows the sender's name, the gift and the count passed to addReceivedGift.
        list.performItemClick(null, 0, 0);
        assertEquals("送礼人 送的 花24 ×1", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void noGiftsShowsTheEmptyViewAndTheRoseEntryOpensTheSameList() {
        Activity a = MeEntries.open(MeEntries.main().get(), R.id.me_layout_receive_gift_count, -1).get();
        assertEquals(View.VISIBLE, a.findViewById(R.id.my_gift_list_layout_empty).getVisibility());
        a.findViewById(R.id.left_back_button).performClick();
        assertTrue(a.isFinishing());
    }
}
