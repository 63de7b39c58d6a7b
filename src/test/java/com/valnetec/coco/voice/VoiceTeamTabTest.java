/*
 * Tests the voice-team tab of the main screen and the filter screen it opens. It covers the banner
 * pager, the followed-game header tabs, paged team lists per tab, the create and match actions
 * with their switched-off tip, and the filter pickers along with the condition they hand back. It
 * also holds the seeding and row-counting helpers that TeamListsTest and TeamEntryListTest reuse.
 * Screens opened through openTab or filterScreen are recorded in a static list and torn down after
 * each test; a screen opened any other way is not closed by this class.
 */
package com.valnetec.coco.voice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.valnetec.coco.R;
import com.valnetec.coco.activity.MainActivity;
import com.valnetec.coco.ui.PullToRefreshListView;
import com.valnetec.coco.voice.activity.CreateVoiceTeamActivity;
import com.valnetec.coco.voice.activity.FilterVoiceTeamActivity;
import com.valnetec.coco.voice.activity.VoiceTeamRoomActivityNew;
import com.valnetec.coco.voice.fragment.ChooseGameFragment;
import com.valnetec.coco.voice.fragment.FilterVoiceTeamFragment;
import com.valnetec.core.manager.model.GameInfo;
import com.valnetec.core.manager.model.MyFollowGameInfo;
import com.valnetec.core.manager.model.VoiceTeam;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stub.GameStore;
import stub.StubServer;
import stub.VoiceStore;
import unnamed.EventCenter;
import unnamed.StatisticsAgent;
import unnamed.TeamEvent;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VoiceTeamTabTest {
    /**
     * Prefix of the event type names posted through EventCenter; banner action strings are built
     * from it too.
     */
    static final String EV = "com.valnetec.core.manager.event.";

    /**
     * Adds a game with only its id and name set.
     */
    static void game(int id, String name) {
        GameInfo game = new GameInfo();
        game.setmID(id);
        game.setmName(name);
        StubServer.get().store(GameStore.class).addGame(game);
    }

    /**
     * Stores a team with its title, game, online count and seat count, then sets kind, zone and
     * group under the id the store returns. The id is returned so a test can later take seats in
     * that team.
     */
    static String team(String title, int gameId, int online, int seats, int kind, String zone, int group) {
        VoiceTeam team = new VoiceTeam();
        team.setmTitleName(title);
        team.setmGameID(gameId);
        team.setmOnlineNum(online);
        team.setmSeatNum(seats);
        VoiceStore store = StubServer.get().store(VoiceStore.class);
        String id = store.putTeam(team);
        store.setTeamInfo(id, kind, zone, group);
        return id;
    }

    /**
     * Sets the signed-in user's followed games to a list holding only this game.
     */
    static void follow(int id, String name) {
        MyFollowGameInfo game = new MyFollowGameInfo();
        game.setmGameID(id);
        game.setmGameName(name);
        List<MyFollowGameInfo> games = new ArrayList<MyFollowGameInfo>();
        games.add(game);
        StubServer.get().setFollowedGames(StubServer.get().getSignedInUid(), games);
    }

    /**
     * Static so that the static helpers can record screens; closeScreens empties it after every
     * test.
     */
    static final List<ActivityController<?>> opened = new ArrayList<ActivityController<?>>();

    @After
    public void closeScreens() {
        for (ActivityController<?> c : opened) {
            // Each recorded screen goes through pause, stop and destroy in that order, following
            // the activity lifecycle.
            c.pause().stop().destroy();
        }
        opened.clear();
    }

    static MainActivity openTab() {
        // Sets up the main screen and records it for teardown. It then clicks the view with id 2
        // and idles, so the tab's first loads are done.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        opened.add(c);
        MainActivity a = c.get();
        a.findViewById(2).performClick();
        ShadowLooper.idleMainLooper();
        return a;
    }

    static ListView list(Activity a) {
        return ((PullToRefreshListView) a.findViewById(R.id.square_content_list_v)).getmListView();
    }

    static int rows(Activity a) {
        return rows(list(a));
    }

    static int rows(ListView list) {
        // For example, an adapter count of 12 with one header and one footer gives 10 team rows.
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static ViewPager banner(Activity a) {
        // Starts from the banner fragment's view and follows first children until it reaches the
        // ViewPager. A child that is not a ViewGroup reached before then makes the cast throw.
        View banner = ((FragmentActivity) a).getSupportFragmentManager().findFragmentById(R.id.square_banner_fragment).getView();
        while (!(banner instanceof ViewPager)) {
            banner = ((ViewGroup) banner).getChildAt(0);
        }
        return (ViewPager) banner;
    }

    static int bannerPages(Activity a) {
        return banner(a).getAdapter().getCount();
    }

    /**
     * Works like TeamManageTest.scrollToEnd, but it lays out the whole window at 1080 by 1920 and
     * sends state 0, the idle scroll state, to the wrapper itself.
     */
    static void loadMore(Activity a, int id) {
        PullToRefreshListView ptr = (PullToRefreshListView) a.findViewById(id);
        ListView list = ptr.getmListView();
        list.setSelection(list.getCount() - 1);
        View root = a.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        ptr.onScrollStateChanged(list, 0);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void tabShowsBannersFollowedGameTabsAndTeamsByTabWithLoadMore() {
        // Game A is followed, so the header has two tabs. A has 12 teams and B has one, 13 in all.
        game(1, "A");
        game(2, "B");
        follow(1, "A");
        for (int i = 0; i < 12; i++) {
            team("a" + i, 1, 1, 5, 1, "Z1", -1);
        }
        team("b0", 2, 1, 5, 1, "Z1", -1);
        VoiceStore store = StubServer.get().store(VoiceStore.class);
        store.addBanner("http://x/1.png", null);
        store.addBanner("http://x/2.png", null);
        store.addBanner("http://x/3.png", null);

        MainActivity a = openTab();
        // Three banners give 5 pages, and the next test shows that two give 4, so two or more
        // banners yield n + 2 pages.
        assertEquals(5, bannerPages(a));
        LinearLayout tabs = (LinearLayout) a.findViewById(R.id.ll_header_tabs);
        assertEquals(2, tabs.getChildCount());
        // The first tab shows every game's teams: 10 rows, then all 13 after load more.
        assertEquals(10, rows(a));
        loadMore(a, R.id.square_content_list_v);
        assertEquals(13, rows(a));

        // Tab 1 limits the list to game A, shows the selected bar with A's name, and pages 10 rows
        // and then 12.
        tabs.getChildAt(1).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, a.findViewById(R.id.voice_team_selected_layout).getVisibility());
        assertEquals("A的小队", text(a, R.id.tv_game_name));
        assertEquals(10, rows(a));
        loadMore(a, R.id.square_content_list_v);
        assertEquals(12, rows(a));

        // Storing one more team for A and idling leaves the tab at 10 rows, so its first page has
        // reloaded. Tab 0 then hides the selected bar again.
        team("a12", 1, 1, 5, 1, "Z1", -1);
        ShadowLooper.idleMainLooper();
        assertEquals(10, rows(a));
        tabs.getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, a.findViewById(R.id.voice_team_selected_layout).getVisibility());
    }

    @Test
    public void bannersNoneOneOrLoopedAndABannerTapPostsItsAction() {
        MainActivity a = openTab();
        // With no banners the pager still has one page, and the empty image is visible.
        assertEquals(1, bannerPages(a));
        assertEquals(View.VISIBLE, a.findViewById(R.id.iv_square_empty).getVisibility());

        // A single banner keeps one page but hides the empty image. Its action string is the
        // create event name, so tapping the page opens the create screen.
        StubServer.get().store(VoiceStore.class).addBanner("http://x/1.png", EV + "TYPE_BANNER_CREATE_VOICE_TEAM");
        ShadowLooper.idleMainLooper();
        assertEquals(1, bannerPages(a));
        assertEquals(View.INVISIBLE, a.findViewById(R.id.iv_square_empty).getVisibility());
        banner(a).getChildAt(0).performClick();
        assertEquals(CreateVoiceTeamActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        StubServer.get().store(VoiceStore.class).addBanner("http://x/2.png", null);
        ShadowLooper.idleMainLooper();
        // A second banner turns the pager into 2 + 2 = 4 pages.
        assertEquals(4, bannerPages(a));
    }

    @Test
    public void createAndMatchOpenTheirScreenOrTheTipWhileTheSwitchIsOn() {
        game(1, "A");
        // Team full starts at 0 online and then gets five users in its five seats, while free has
        // 2 of 5 online, so matching must pick free.
        String full = team("full", 1, 0, 5, 1, null, -1);
        for (int i = 0; i < 5; i++) {
            StubServer.get().store(VoiceStore.class).takeSeat(full, StubServer.get().addUser("p" + i), 0);
        }
        team("free", 1, 2, 5, 1, null, -1);
        MainActivity a = openTab();
        a.findViewById(R.id.btn_create_voice_team).performClick();
        assertEquals(CreateVoiceTeamActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // Posting the match event joins free: a toast names it, the voice manager reports being in
        // a room, the room screen starts and statistics event 70 is recorded.
        EventCenter.getInstance().post(EV + "TYPE_BANNER_MATCH_FREE_VOICE_TEAM", new TeamEvent());
        ShadowLooper.idleMainLooper();
        assertEquals("匹配到小队:free", ShadowToast.getTextOfLatestToast());
        assertTrue(unnamed.ServiceLocator.get(unnamed.VoiceManager.class).isInRoom());
        assertEquals(VoiceTeamRoomActivityNew.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(StatisticsAgent.getEvents().contains("70"));

        // With the switch on, the create event starts nothing and shows a dialog. The match event
        // then changes the text of that dialog's message view, which the test read only once.
        StubServer.get().store(VoiceStore.class).setSwitchOn(true);
        EventCenter.getInstance().post(EV + "TYPE_BANNER_CREATE_VOICE_TEAM", new TeamEvent());
        assertNull(shadowOf(a).getNextStartedActivity());
        TextView message = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message);
        assertEquals("创建功能暂时关闭", message.getText().toString());
        EventCenter.getInstance().post(EV + "TYPE_BANNER_MATCH_FREE_VOICE_TEAM", new TeamEvent());
        assertEquals("匹配功能暂时关闭", message.getText().toString());
    }

    static FilterVoiceTeamActivity filterScreen(int type, String game, String zone) {
        // Builds the bundle the filter screen reads from filter_condition: a type, game id 1, zone
        // id 7 and the given game and zone names.
        Bundle b = new Bundle();
        b.putInt("choose_vt_type", type);
        b.putInt("game_id", 1);
        b.putString("game_name", game);
        b.putInt("game_zone_id", 7);
        b.putString("game_zone_name", zone);
        Intent i = new Intent().putExtra("filter_condition", b);
        ActivityController<FilterVoiceTeamActivity> c = Robolectric.buildActivity(FilterVoiceTeamActivity.class, i).setup();
        opened.add(c);
        FilterVoiceTeamActivity f = c.get();
        // Idles so the screen has filled its fields from the bundle before the test reads them.
        ShadowLooper.idleMainLooper();
        return f;
    }

    /** Whether the last fragment in the screen's container is of type (it is drawn over the others). */
    static boolean shownOnTop(View root, Class<?> type, FilterVoiceTeamActivity f) {
        // Takes the container's last child, which is drawn over the others, and finds the fragment
        // whose view it is. If no fragment owns that view, it returns false.
        View last = ((android.view.ViewGroup) root).getChildAt(((android.view.ViewGroup) root).getChildCount() - 1);
        for (android.support.v4.app.Fragment fragment : f.getSupportFragmentManager().getFragments()) {
            if (fragment != null && fragment.getView() == last) {
                return type.isInstance(fragment);
            }
        }
        return false;
    }

    @Test
    public void filterPickersOpenOverTheFilterAndTheirChoiceFillsIt() throws Exception {
        game(1, "A");
        StubServer.get().store(GameStore.class).addServer(1, new unnamed.GameServer(11, "S1", "S"));
        // Type -1 with no game; the close button clears the condition before the type picker
        // opens.
        FilterVoiceTeamActivity f = filterScreen(-1, null, null);
        View root = f.findViewById(R.id.root);
        f.findViewById(R.id.btnClose).performClick();
        f.findViewById(R.id.btnGameType).performClick();
        ShadowLooper.idleMainLooper();
        // Choosing the talk-friend type stays on the filter page with the public-group type name
        // and enables confirm. Choosing the multi-game type opens the game chooser on top.
        f.findViewById(R.id.choose_vt_type_grid_talk_friend).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(f.isFinishing());
        assertTrue(shownOnTop(root, FilterVoiceTeamFragment.class, f));
        assertEquals(f.getString(R.string.public_group), text(f, R.id.typeNameText));
        assertTrue(f.findViewById(R.id.title_bar_right).isEnabled());
        f.findViewById(R.id.btnGameType).performClick();
        ShadowLooper.idleMainLooper();
        f.findViewById(R.id.choose_vt_type_grid_multi_game).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(root.isShown());
        assertTrue(shownOnTop(root, ChooseGameFragment.class, f));

        // the all-games page: a game, then its server
        f.findViewById(R.id.textServer).performClick();
        ShadowLooper.idleMainLooper();
        ChooseGameFragment chooser = (ChooseGameFragment) f.getSupportFragmentManager().findFragmentById(R.id.root);
        // The pager's child fragments carry the FragmentPagerAdapter tag android:switcher:<pager
        // id>:<position>, so position 1 is looked up by that tag.
        ListView games = (ListView) chooser.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":1").getView().findViewById(R.id.list);
        // The games may arrive after the looper is idle, so the loop polls up to 100 times,
        // sleeping 10 ms and idling each time, until at least one row is there.
        for (int i = 0; i < 100 && games.getAdapter().getCount() < 1; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        games.performItemClick(null, 0, 0);
        ShadowLooper.idleMainLooper();
        ListView servers = (ListView) f.getSupportFragmentManager().findFragmentById(R.style.vt_fragment_container).getView().findViewById(R.id.list);
        // Picking the first server returns to the filter page, which now shows game A and server
        // S1. The back container then closes the screen.
        servers.performItemClick(null, 0, 0);
        ShadowLooper.idleMainLooper();
        assertTrue(shownOnTop(root, FilterVoiceTeamFragment.class, f));
        assertEquals("A", text(f, R.id.gameNameText));
        assertEquals("S1", text(f, R.id.gameZoneNameText));
        f.findViewById(R.id.backContainer).performClick();
        assertTrue(f.isFinishing());
    }

    @Test
    public void filterScreenPrefilledSubmitsTheConditionThatTheTabApplies() {
        game(1, "A");
        team("z1", 1, 1, 5, 1, "Z1", -1);
        team("z2", 1, 1, 5, 1, "Z2", -1);
        MainActivity a = openTab();
        // From the tab with no filter applied, the filter screen is started with type -1.
        a.findViewById(R.id.tv_filter_type).performClick();
        Intent started = shadowOf(a).getNextStartedActivity();
        assertEquals(-1, started.getBundleExtra("filter_condition").getInt("choose_vt_type"));

        // A screen prefilled with type 1, game A and zone Z2 has confirm enabled at once.
        // Confirming finishes it, and the tab applies the condition, showing A Z2 and only team
        // z2.
        FilterVoiceTeamActivity f = filterScreen(1, "A", "Z2");
        assertEquals("筛选条件", text(f, R.id.title_bar_title));
        assertEquals("A", text(f, R.id.gameNameText));
        assertEquals("Z2", text(f, R.id.gameZoneNameText));
        assertTrue(f.findViewById(R.id.title_bar_right).isEnabled());
        f.findViewById(R.id.title_bar_right).performClick();
        assertTrue(f.isFinishing());
        ShadowLooper.idleMainLooper();
        assertEquals("A Z2", text(a, R.id.voice_team_selected_condition));
        assertEquals(View.VISIBLE, a.findViewById(R.id.voice_team_selected_tag_layout).getVisibility());
        assertEquals(1, rows(a));

        // Tapping the selected tag goes back to the default tag and to both teams.
        a.findViewById(R.id.voice_team_selected_tag_layout).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, a.findViewById(R.id.voice_team_default_tag_layout).getVisibility());
        assertEquals(2, rows(a));
    }

    @Test
    public void filterScreenWithNoTypeOrResetKeepsConfirmOffAndSubmitsNothing() {
        final List<Object> posted = new ArrayList<Object>();
        // Records every filter-condition event so the test can check at the end that none was
        // posted.
        EventCenter.getInstance().register(EV + "TYPE_ON_FILTER_VT_CONDITION", new unnamed.EventListener<Object>() {
            public void OnEvent(Object event) {
                posted.add(event);
            }
        });
        FilterVoiceTeamActivity f = filterScreen(2, null, null);
        // Type 2 without a game still shows the content; close then empties it and disables
        // confirm.
        assertEquals(View.VISIBLE, f.findViewById(R.id.contentLayout).getVisibility());
        f.findViewById(R.id.btnClose).performClick();
        assertEquals(View.VISIBLE, f.findViewById(R.id.emptyLayout).getVisibility());
        assertFalse(f.findViewById(R.id.title_bar_right).isEnabled());
        // A type-choice event with zone id -1 and no zone name fills in game A and the no-zone
        // label, and it enables confirm again.
        EventCenter.getInstance().post(EV + "TYPE_ON_CHOOSE_VT_TYPE", new unnamed.ChooseVTTypeEvent(4, 1, "A", -1, null));
        assertEquals("A", text(f, R.id.gameNameText));
        assertEquals("不限区服", text(f, R.id.gameZoneNameText));
        assertTrue(f.findViewById(R.id.title_bar_right).isEnabled());
        // Clearing once more and pressing btnConfirm finishes the screen, but no condition event
        // is posted.
        f.findViewById(R.id.btnClose).performClick();
        f.findViewById(R.id.btnConfirm).performClick();
        assertTrue(f.isFinishing());
        assertTrue(posted.isEmpty());
    }
}
