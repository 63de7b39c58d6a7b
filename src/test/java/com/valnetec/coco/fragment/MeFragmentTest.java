/*
 * Drives the me tab of MainActivity against the stub server. It covers the profile name, id, level
 * and experience text, the counters, the welfare red dot, live updates from EventCenter events,
 * tab switching, and the shop and welfare entries. Most tests change the server's records first.
 * They then pause and resume the activity or post an event, and idle the main looper so the
 * refetched account reaches the views before they are read.
 */
package com.valnetec.coco.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valnetec.coco.R;
import com.valnetec.coco.activity.MainActivity;
import com.valnetec.coco.fragment.meset.MeEntries;
import com.valnetec.coco.payment.activity.RechargeListActivity;
import com.valnetec.coco.welfare.WelfareActivity;
import com.valnetec.core.manager.model.MyFollowGameInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stub.StubServer;
import unnamed.DiamondInfo;
import unnamed.EventCenter;
import unnamed.UserInfo;

@RunWith(RobolectricTestRunner.class)
public class MeFragmentTest {
    private static String text(MainActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void meTabShowsTheSignedInAccountFromTheServer() {
        // The activity is set up before the server data is added, so the values below appear only
        // through the pause and resume refetch.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        StubServer server = StubServer.get();
        int uid = server.getSignedInUid();
        server.addCounter(uid, "coin", 12);
        server.addCounter(uid, "gold", 7);
        server.addCounter(uid, "rose", 3);
        // 150 experience is shown as level 2 with 50 of 200; the other tests show 130 as 30/200
        // and 160 as 60/200 the same way.
        server.addExp(uid, 150);
        List<MyFollowGameInfo> games = new ArrayList<MyFollowGameInfo>();
        for (int i = 0; i < 5; i++) {
            games.add(new MyFollowGameInfo());
        }
        server.setFollowedGames(uid, games);
        // A pending welfare entry makes the red dot visible.
        server.addWelfare(uid, 1, 5);

        controller.pause().resume();
        ShadowLooper.idleMainLooper();
        MainActivity a = controller.get();
        assertEquals("玩家一号", text(a, R.id.me_layout_profile_name));
        assertEquals("ID:" + uid, text(a, R.id.me_layout_profile_id));
        assertEquals("Lv2", text(a, R.id.me_layout_profile_chat_level));
        assertEquals("50/200", text(a, R.id.level_exp));
        assertEquals("12", text(a, 2131559876));
        assertEquals("7", text(a, R.id.me_layout_welfare_gift_count));
        assertEquals("3", text(a, R.id.me_layout_welfare_rose_count));
        assertEquals(4, ((LinearLayout) a.findViewById(R.id.content_container_id)).getChildCount());
        assertEquals(View.VISIBLE, a.findViewById(R.id.me_layout_content_welfare_red_dot).getVisibility());

        // The diamond count is read right after posting, without idling, so the event is expected
        // to update the view synchronously.
        EventCenter.getInstance().post("com.valnetec.core.manager.event.AccountEvent.TYPE_ON_MY_ACCOUNT_DIAMOND_CNT", new DiamondInfo(9));
        assertEquals("9", text(a, R.id.me_layout_welfare_diamond_count));
    }

    @Test
    public void expBarIsToScaleOnFirstShow() {
        StubServer.get().addExp(StubServer.get().getSignedInUid(), 160);
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals("60/200", text(a, R.id.level_exp));
        // The track is the progress view's width less 13 dp rounded to pixels; 60 of 200 is 3/10,
        // so the end marker's left margin should be 3/10 of the track, within 1 px for rounding,
        // for example 90 on a 300 px track.
        int track = a.findViewById(R.id.level_exp_progress).getWidth() - (int) (13 * a.getResources().getDisplayMetrics().density + 0.5f);
        assertEquals(track * 3 / 10, ((RelativeLayout.LayoutParams) a.findViewById(R.id.level_exp_progress_end).getLayoutParams()).leftMargin, 1);
    }

    @Test
    public void levelEventRedrawsTheServersAccount() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        StubServer.get().addExp(StubServer.get().getSignedInUid(), 130);
        // The level event carries no payload; the redraw takes its numbers from the server, where
        // the 130 experience was added after setup.
        EventCenter.getInstance().post("com.valnetec.core.manager.event.AccountEvent.TYPE_ON_UPDATE_LEVEL", null);
        ShadowLooper.idleMainLooper();
        assertEquals("Lv2", text(a, R.id.me_layout_profile_chat_level));
        assertEquals("30/200", text(a, R.id.level_exp));
    }

    @Test
    public void eachTabShownAddsItsFragmentOnceAndIsMarked() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RadioGroup) a.findViewById(R.id.main_tabs)).check(2);
        ShadowLooper.idleMainLooper();
        assertEquals(2, ((ViewGroup) a.findViewById(R.id.main_tab_content)).getChildCount());
        // The checked tab is marked, and the back arrows of tabs 2 and 3 are dark on their light bars.
        assertEquals(a.getResources().getColor(R.color.tab_selected), ((TextView) a.findViewById(2)).getCurrentTextColor());
        assertEquals(a.getResources().getColor(R.color.tab_normal), ((TextView) a.findViewById(1)).getCurrentTextColor());
        ((RadioGroup) a.findViewById(R.id.main_tabs)).check(3);
        ShadowLooper.idleMainLooper();
        // After switching to the third tab, the back arrow and the game tab button are tinted with
        // the dark text color.
        for (int id : new int[] { R.id.iv_back, R.id.rb_game_tab_btn }) {
            assertEquals(a.getResources().getColor(R.color.text_dark), ((ImageView) a.findViewById(id)).getImageTintList().getDefaultColor());
        }
    }

    @Test
    public void welfareIsClaimedOnItsScreenAndTheDotAndRosesFollow() {
        StubServer server = StubServer.get();
        server.addWelfare(server.getSignedInUid(), 1, 5);
        server.addWelfare(server.getSignedInUid(), 2, 3);
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity a = home.get();
        assertEquals(View.VISIBLE, a.findViewById(R.id.me_layout_content_welfare_red_dot).getVisibility());
        a.findViewById(R.id.me_layout_welfare_layout).performClick();
        // The click only records an intent; MeEntries.start is handed that intent and yields the
        // welfare activity it opens.
        WelfareActivity welfare = MeEntries.<WelfareActivity>start(shadowOf(a).getNextStartedActivity()).get();
        // The list is the second child of the welfare layout's root view.
        ListView list = (ListView) ((ViewGroup) ((ViewGroup) welfare.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        // Item 0 is claimed twice: the list drops from 2 to 1 to 0, the second claim is the 3-rose
        // entry, and the rose count reaches 8, that is 5 plus 3.
        for (int left = 2; left > 0; left--) {
            assertEquals(left, list.getAdapter().getCount());
            list.performItemClick(null, 0, 0);
            ShadowLooper.idleMainLooper();
        }
        assertEquals("领取成功，玫瑰 +3", ShadowToast.getTextOfLatestToast());
        assertEquals(0, list.getAdapter().getCount());
        assertEquals("8", text(a, R.id.me_layout_welfare_rose_count)); // the rose count event
        // The red dot is rechecked only after the resume refetch.
        home.pause().resume();
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, a.findViewById(R.id.me_layout_content_welfare_red_dot).getVisibility());
    }

    @Test
    public void shopEntryOpensItsScreen() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        a.findViewById(R.id.me_layout_shop).performClick();
        assertEquals(RechargeListActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void atTopLevelTheExpBarKeepsItsWidthOnEachRedraw() {
        StubServer server = StubServer.get();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        UserInfo user = server.getUser(server.getSignedInUid());
        // At the top level the level-up experience is 0; repeated redraws must leave the start
        // bar's width as it was and keep the next-level label hidden.
        user.setLevel(StubServer.MAX_LEVEL);
        user.setLevelUpExp(0);
        user.setExp(5);
        server.putUser(user);
        controller.pause().resume();
        ShadowLooper.idleMainLooper();
        MainActivity a = controller.get();
        View start = a.findViewById(R.id.level_exp_progress_start);
        int width = start.getLayoutParams().width;
        controller.pause().resume();
        ShadowLooper.idleMainLooper();
        assertEquals(width, start.getLayoutParams().width);
        assertEquals(View.GONE, a.findViewById(R.id.level2).getVisibility());
        assertTrue(text(a, R.id.level1).equals("Lv" + StubServer.MAX_LEVEL));
    }
}
