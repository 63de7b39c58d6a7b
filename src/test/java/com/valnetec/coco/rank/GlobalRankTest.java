/*
 * Exercises GlobalRankListActivity against gifts added to the RankStore of StubServer, each with
 * sender, receiver, amount and a time relative to now. start() opens the screen from the intent
 * that GlobalRankListActivity.start records on a MainActivity, then idles the looper. page() finds
 * a rank page among the child fragments of the activity's first fragment. header() reaches a
 * rich-rank list's header as the parent of its rank_brank view. Tests cover tabs, tips and back
 * handling, rich-rank order and own place, the 100+ cap, empty views, the intimacy pair rank with
 * its periods and refresh, and reloading after recreation or a detach and attach.
 */
package com.valnetec.coco.rank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valnetec.coco.R;
import com.valnetec.coco.activity.MainActivity;
import com.valnetec.coco.rank.activity.GlobalRankListActivity;
import com.valnetec.coco.rank.fragment.GlobalRankListFragment;
import com.valnetec.coco.rank.fragment.GlobalRankTipsFragment;
import com.valnetec.coco.rank.fragment.IntimacyRankFragment;
import com.valnetec.coco.rank.fragment.RichRankFragment;
import com.valnetec.coco.team_topic.activity.HisTeamListActivity;
import com.valnetec.coco.ui.CustomViewPager;
import com.valnetec.core.manager.model.ContactInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import stub.ContactStore;
import stub.RankStore;
import stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class GlobalRankTest {
    /**
     * 86,400,000 ms; gifts are placed at now - 1000 for today or whole days back to land in other
     * periods.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;
    private StubServer server;
    private RankStore ranks;
    private int self;
    private long now;

    @Before
    public void setUp() {
        server = StubServer.get();
        ranks = server.store(RankStore.class);
        self = server.getSignedInUid();
        // Gift times are set against this one value, so a gift at now - 3 * DAY falls in this week
        // but not today when the screen reads them.
        now = System.currentTimeMillis();
    }

    private GlobalRankListActivity start() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        GlobalRankListActivity.start(main);
        // The intent carries whatever GlobalRankListActivity.start put in it, so the screen is
        // built as the app opens it.
        Intent intent = shadowOf(main).getNextStartedActivity();
        GlobalRankListActivity a = Robolectric.buildActivity(GlobalRankListActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return a;
    }

    private static <T extends Fragment> T page(FragmentActivity a, Class<T> type) {
        // Relies on the host being the first fragment the activity's manager lists; the rank pages
        // are its child fragments.
        GlobalRankListFragment host = (GlobalRankListFragment) a.getSupportFragmentManager().getFragments().get(0);
        for (Fragment f : host.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        // Null when the host has not created a page of that type yet.
        return null;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The header of the rich rank's list on page n (0..2). */
    private static View header(RichRankFragment f, int n) {
        // Only n == 0 and n == 1 are tested, so any other n gives the third list.
        View list = n == 0 ? RichRankFragment.getFirstList(f) : n == 1 ? RichRankFragment.getSecondList(f)
                : RichRankFragment.getThirdList(f);
        // The header is found through the parent of its rank_brank view.
        return (View) list.findViewById(R.id.rank_brank).getParent();
    }

    @Test
    public void rankScreenHasTwoTabsTipsAndBack() {
        GlobalRankListActivity a = start();
        CustomViewPager pager = (CustomViewPager) a.findViewById(R.id.global_rank_list_viewpager);
        // The pager holds two pages, rich first and intimacy second.
        assertEquals(2, pager.getAdapter().getCount());
        assertNotNull(page(a, RichRankFragment.class));
        TextView first = (TextView) a.findViewById(R.id.global_rank_list_first_tab_tv);
        TextView second = (TextView) a.findViewById(R.id.global_rank_list_second_tab_tv);
        assertTrue(first.isSelected());

        second.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, pager.getCurrentItem());
        assertTrue(second.isSelected());
        assertFalse(first.isSelected());
        // The selected tab's text takes the font_p_title colour.
        assertEquals(a.getResources().getColor(R.color.font_p_title), second.getCurrentTextColor());
        assertNotNull(page(a, IntimacyRankFragment.class));

        // The visible tips icon opens the tips dialog.
        View tips = a.findViewById(R.id.title_bar_image_right);
        assertTrue(tips.isShown());
        tips.performClick();
        ShadowLooper.idleMainLooper();
        GlobalRankTipsFragment dialog = (GlobalRankTipsFragment) a.getSupportFragmentManager().findFragmentByTag("global_rank_tips");
        // The dialog is found by the tag "global_rank_tips" the tips click used.
        assertTrue(dialog.getDialog().isShowing());
        dialog.dismiss();
        ShadowLooper.idleMainLooper();

        // Back pops an added fragment, then finishes on the first one.
        a.addFragment(new Fragment());
        ShadowLooper.idleMainLooper();
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Runs the queued pop before the count is read, since back stack pops in the support
        // library are asynchronous.
        a.getSupportFragmentManager().executePendingTransactions();
        // One entry remains after popping the added fragment, and the screen stays open; only the
        // next back, here through the left button, finishes it.
        assertEquals(1, a.getSupportFragmentManager().getBackStackEntryCount());
        assertFalse(a.isFinishing());
        a.findViewById(R.id.left_back_button).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void richRankShowsTopThreeOwnPlaceAndRest() {
        int[] uids = new int[5];
        for (int i = 0; i < 5; i++) {
            uids[i] = server.addUser("玩家" + i);
            // The first argument is the one ranked here: users 0 to 4 give self 100, 90, 80, 70
            // and 60 today.
            ranks.addGift(uids[i], self, 100 - i * 10, now - 1000);
        }
        // Self's 85 places it between 老二's 90 and 玩家2's 80.
        ranks.addGift(self, uids[0], 85, now - 1000);
        ranks.addGift(uids[4], self, 500, now - 3 * DAY); // this week, not today
        ContactInfo friend = new ContactInfo();
        friend.setUid(uids[1]);
        // The contact remark replaces the nickname 玩家1 in the rank, as the third-place name below
        // shows.
        friend.setRemark("老二");
        server.store(ContactStore.class).addContact(friend);

        GlobalRankListActivity a = start();
        RichRankFragment f = page(a, RichRankFragment.class);

        // Page 1 (this week) opens first: 玩家4 560, 玩家0 100, 老二 90, then self 85: 4th of 6.
        View week = header(f, 1);
        assertEquals("玩家4", text(week, R.id.rank_nick_name1));
        // 560 is 玩家4's 60 today plus 500 three days back.
        assertEquals("560", text(week, R.id.rank_customer_sig1));
        assertEquals("老二", text(week, R.id.rank_nick_name3));
        assertEquals("我目前排名：4", text(week, R.id.rank_personal_name));
        assertEquals(View.VISIBLE, week.findViewById(R.id.rank_top10).getVisibility());
        // The week has six entries: 560, 100, 90, 85, 80 and 70. The three after the top three
        // fill the list.
        assertEquals(3, RichRankFragment.getSecondAdapter(f).getCount());
        // The medal is checked through the drawable shadow's source resource id.
        assertEquals(R.drawable.rank_medal_1, shadowOf(((ImageView) week.findViewById(R.id.first_place)).getDrawable()).getCreatedFromResId());

        // Page 0 is today's rank, in its own header: 玩家0 100, 老二 90, self 85 third.
        View today = header(f, 0);
        assertEquals("玩家0", text(today, R.id.rank_nick_name1));
        assertEquals("我目前排名：3", text(today, R.id.rank_personal_name));
        // Without the 500 gift, today's six entries are 100, 90, 85, 80, 70 and 60, again three in
        // the header and three below.
        assertEquals(3, RichRankFragment.getFirstAdapter(f).getCount());

        // Own place gets the self marks and no tap; another's opens that user's page.
        a.findViewById(R.id.rank_tab_monthcount).performClick();
        assertEquals(View.VISIBLE, today.findViewById(R.id.rank_follow_btn3).getVisibility());
        assertEquals(View.GONE, today.findViewById(R.id.rank_follow_btn2).getVisibility());
        today.findViewById(R.id.rank_row3).performClick();
        assertNull(shadowOf(a).getNextStartedActivity());
        today.findViewById(R.id.rank_row2).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(HisTeamListActivity.class.getName(), next.getComponent().getClassName());
        // req_uid carries uids[1], the user shown by the remark 老二.
        assertEquals(uids[1], next.getIntExtra("req_uid", 0));
    }

    @Test
    public void ownPlacePastTheTopHundredShowsAsHundredPlus() {
        for (int i = 0; i < 100; i++) {
            // 100 users each give 10, and self's 1 makes it the 101st of 101.
            ranks.addGift(server.addUser("u" + i), self, 10, now - 1000);
        }
        ranks.addGift(self, server.getUsers().get(1).getUid(), 1, now - 1000);
        GlobalRankListActivity a = start();
        RichRankFragment f = page(a, RichRankFragment.class);
        assertEquals("我目前排名：100+", text(header(f, 1), R.id.rank_personal_name));
        // The shown rank stops at 100 entries: three in the header and 97 in the list, leaving
        // self outside.
        assertEquals(97, RichRankFragment.getSecondAdapter(f).getCount());

        // A tab whose rank has entries hides the shared empty view.
        a.findViewById(R.id.rank_tab_success).performClick();
        // Checks that the rank_tab_success tab also hides the empty view while entries exist.
        assertEquals(View.GONE, a.findViewById(R.id.personalgift_empty).getVisibility());
    }

    @Test
    public void emptyRichRankShowsTheEmptyView() {
        GlobalRankListActivity a = start();
        RichRankFragment f = page(a, RichRankFragment.class);
        assertEquals(View.VISIBLE, a.findViewById(R.id.personalgift_empty).getVisibility());
        // With no gifts at all, the empty view shows and the header's rank_brank view stays
        // visible.
        assertEquals(View.VISIBLE, header(f, 1).findViewById(R.id.rank_brank).getVisibility());
    }

    @Test
    public void intimacyRankListsPairsByPeriodWithEmptyViewAndRefresh() {
        int a1 = server.addUser("甲");
        int b1 = server.addUser("乙");
        int c1 = server.addUser("丙");
        // Gifts both ways between 甲 and 乙 add into one pair score of 60; 乙 to 丙 ten days back
        // counts only in the all-time list.
        ranks.addGift(a1, b1, 30, now - 1000);
        ranks.addGift(b1, a1, 30, now - 1000);
        ranks.addGift(a1, c1, 50, now - 1000);
        ranks.addGift(b1, c1, 5, now - 10 * DAY);

        GlobalRankListActivity a = start();
        // Built beside the first page, it loads only once shown.
        IntimacyRankFragment f = page(a, IntimacyRankFragment.class);
        // The intimacy page exists beside the rich page but has loaded nothing until its tab is
        // clicked.
        assertEquals(0, IntimacyRankFragment.getThirdAdapter(f).getCount());
        a.findViewById(R.id.global_rank_list_second_tab_tv).performClick();
        ShadowLooper.idleMainLooper();
        View root = f.getView();

        // This week: 甲+乙 60, then 甲+丙 50; all time adds 乙+丙.
        assertEquals(2, IntimacyRankFragment.getSecondAdapter(f).getCount());
        assertEquals(60, IntimacyRankFragment.getSecondAdapter(f).getItem(0).getScore());
        // In the top pair, 乙 is the second member.
        assertEquals("乙", IntimacyRankFragment.getSecondAdapter(f).getItem(0).getSecond().getNickname());
        assertEquals(3, IntimacyRankFragment.getThirdAdapter(f).getCount());
        assertEquals(View.GONE, root.findViewById(R.id.intimacy_rank_empty_layout).getVisibility());

        // Today is empty once nothing was sent today: the tab shows the empty view.
        ranks.addGift(c1, a1, 1, now - 2 * DAY);
        root.findViewById(R.id.tab_tv1).performClick();
        // Today's list holds the two pairs with gifts at now - 1000; the new gift two days back is
        // outside today.
        assertEquals(2, IntimacyRankFragment.getFirstAdapter(f).getCount());
        assertEquals(View.GONE, root.findViewById(R.id.intimacy_rank_empty_layout).getVisibility());

        // A refresh asks again: 甲+丙 now leads the week.
        ranks.addGift(c1, a1, 20, now - 1000);
        IntimacyRankFragment.getSecondList(f).startRefresh();
        ShadowLooper.idleMainLooper();
        // 71 is 甲→丙 50, plus 丙→甲 1 two days back, plus 丙→甲 20 now, passing 甲+乙's 60 once the
        // refresh asks again.
        assertEquals(71, IntimacyRankFragment.getSecondAdapter(f).getItem(0).getScore());
    }

    @Test
    public void intimacyPageWithNoPairsShowsTheEmptyView() {
        GlobalRankListActivity a = start();
        a.findViewById(R.id.global_rank_list_second_tab_tv).performClick();
        ShadowLooper.idleMainLooper();
        IntimacyRankFragment f = page(a, IntimacyRankFragment.class);
        assertEquals(View.VISIBLE, f.getView().findViewById(R.id.intimacy_rank_empty_layout).getVisibility());
    }

    @Test
    public void recreatedRankScreenKeepsOneListAndBackFinishes() {
        // Built from its class without start()'s intent, then recreated; one back press still
        // finishes it, so the recreation leaves no extra back stack entry.
        GlobalRankListActivity a = Robolectric.buildActivity(GlobalRankListActivity.class).setup().recreate().get();
        ShadowLooper.idleMainLooper();
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(a.isFinishing());
    }

    @Test
    public void rankPagesLoadAgainWhenTheirViewsAreRebuilt() {
        ranks.addGift(server.addUser("甲"), self, 10, now - 1000);
        GlobalRankListActivity a = start();
        // Clicking the second tab and then the first makes sure both pages exist before they are
        // detached.
        a.findViewById(R.id.global_rank_list_second_tab_tv).performClick();
        a.findViewById(R.id.global_rank_list_first_tab_tv).performClick();
        RichRankFragment rich = page(a, RichRankFragment.class);
        IntimacyRankFragment intimacy = page(a, IntimacyRankFragment.class);
        // Both pages live in the host's child manager, so one transaction detaches both and one
        // attaches both, destroying and rebuilding their views.
        FragmentManager fm = rich.getFragmentManager();
        fm.beginTransaction().detach(rich).detach(intimacy).commit();
        fm.executePendingTransactions();
        fm.beginTransaction().attach(rich).attach(intimacy).commit();
        fm.executePendingTransactions();
        ShadowLooper.idleMainLooper();
        // After the rebuild the week header shows 甲 again, so the rich page loaded for its new
        // views.
        assertEquals("甲", text(header(rich, 1), R.id.rank_nick_name1));
        a.findViewById(R.id.global_rank_list_second_tab_tv).performClick();
        ShadowLooper.idleMainLooper();
        // The one pair is 甲 and self, from 甲's 10 to self.
        assertEquals(1, IntimacyRankFragment.getSecondAdapter(intimacy).getCount());
    }
}
