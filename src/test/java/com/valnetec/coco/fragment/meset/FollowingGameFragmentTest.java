/*
 * Tests the followed-games screen opened from the Me tab. It shows either a letter-indexed list of
 * followed games that are not installed or a grid of those that are. Before each test, putGames
 * follows games 1 and 3 of three seeded games. install() makes a package look installed and
 * launchable to the package manager, and open() taps the Me entry. The tests cover the download
 * prompt, the letter bar, following from another screen, the grid's refresh and close, and refresh
 * after the view is rebuilt.
 */
package com.valnetec.coco.fragment.meset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;

import com.valnetec.coco.R;
import com.valnetec.coco.activity.MainActivity;
import com.valnetec.coco.activity.meset.FollowingGameAcitvity;
import com.valnetec.coco.voice.activity.GameVoiceTeamListActivity;
import com.valnetec.core.manager.model.GameInfo;
import com.valnetec.core.manager.model.MyFollowGameInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import stub.GameStore;
import stub.StubServer;
import unnamed.EventCenter;
import unnamed.GameEventData;
import unnamed.GameEventType;

@RunWith(RobolectricTestRunner.class)
public class FollowingGameFragmentTest {
    @Before
    public void putGames() {
        StubServer server = StubServer.get();
        List<MyFollowGameInfo> followed = new ArrayList<MyFollowGameInfo>();
        String[] names = { "王者", "英雄", "阿瓦" };
        for (int i = 0; i < 3; i++) {
            GameInfo game = new GameInfo();
            game.setmID(i + 1);
            game.setmName(names[i]);
            game.setmAlpha("WYA".substring(i, i + 1));
            game.setmANDROIDID("com.game." + game.getmAlpha());
            game.setmDownLoadUrl("http://dl.example/" + game.getmAlpha());
            server.store(GameStore.class).addGame(game);
            // Game 2 is skipped, so the signed-in user follows only games 1 and 3; a later test
            // relies on game 2 being unfollowed.
            if (i != 1) {
                MyFollowGameInfo f = new MyFollowGameInfo();
                f.setmGameID(i + 1);
                followed.add(f);
            }
        }
        server.setFollowedGames(server.getSignedInUid(), followed);
    }

    private static void install(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        // Installing the package alone does not make it launchable; the resolve info below answers
        // the launcher intent for that package with a main activity named after it.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = pkg;
        launcher.activityInfo.name = pkg + ".Main";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg), launcher);
    }

    private static FollowingGameAcitvity open() {
        MainActivity main = MeEntries.main().get();
        return MeEntries.<FollowingGameAcitvity>open(main, R.id.me_layout_follow, -1).get();
    }

    @Test
    public void followedGamesAreAListByLetterAndAnUninstalledOneAsksToDownload() {
        Activity a = open();
        // With nothing installed, the not-installed list is shown and the installed grid is
        // hidden.
        assertEquals(View.VISIBLE, a.findViewById(R.id.fragment_installed_container).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.fragment_already_installed_container).getVisibility());
        ListView list = (ListView) a.findViewById(R.id.fragment_installed_list);
        assertEquals(2, list.getAdapter().getCount());
        // Rows are ordered by letter, so the A game comes first and the W game sits at position 1.
        assertEquals("阿瓦", ((GameInfo) list.getAdapter().getItem(0)).getmName());
        list.performItemClick(null, 1, 1);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        assertEquals("王者", MeEntries.text(confirm.findViewById(R.id.dialog_title)));
        // Confirming the prompt starts an activity whose data is the game's download URL.
        confirm.findViewById(R.id.dialog_positive_button).performClick();
        Intent download = shadowOf(a).getNextStartedActivity();
        assertEquals("http://dl.example/W", download.getDataString());
        // The to-main button both starts MainActivity and finishes this screen.
        a.findViewById(R.id.fragment_to_main_button).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void touchingALetterShowsItsFirstGame() {
        StubServer server = StubServer.get();
        List<MyFollowGameInfo> followed = new ArrayList<MyFollowGameInfo>();
        // Thirty games, ten for each of the letters A, B and C, are named by letter and index: i =
        // 23, for example, gives letter C and the name C游戏3.
        for (int i = 0; i < 30; i++) {
            GameInfo game = new GameInfo();
            game.setmID(100 + i);
            game.setmAlpha("ABC".substring(i / 10, i / 10 + 1));
            game.setmName(game.getmAlpha() + "游戏" + i % 10);
            server.store(GameStore.class).addGame(game);
            MyFollowGameInfo f = new MyFollowGameInfo();
            f.setmGameID(game.getmID());
            followed.add(f);
        }
        server.setFollowedGames(server.getSignedInUid(), followed);
        Activity a = open();
        ViewGroup index = (ViewGroup) a.findViewById(R.id.fragment_qlvl);
        // The letter bar is taken to be the last child of the index view.
        View bar = index.getChildAt(index.getChildCount() - 1);
        float cell = 20 * bar.getResources().getDisplayMetrics().density;
        // Assumes the bar lists three letters in 20dp cells centred vertically: with a 300px bar
        // at density 1, y = (300 - 60) / 2 + 50 = 170, the middle of the third cell, C.
        float y = (bar.getHeight() - 3 * cell) / 2 + 2.5f * cell;
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, y, 0));
        ShadowLooper.idleMainLooper();
        ListView list = (ListView) a.findViewById(R.id.fragment_installed_list);
        // The touch must scroll the list so that its first visible row is the first C game.
        assertEquals("C游戏0", ((GameInfo) list.getItemAtPosition(list.getFirstVisiblePosition())).getmName());
    }

    @Test
    public void aGameFollowedElsewhereJoinsTheList() {
        Activity a = open();
        // Following game 2 from its team-list screen must reach this screen while it stays open,
        // raising the list from two games to three.
        GameVoiceTeamListActivity.startGameVoiceTeamList(a, 2);
        MeEntries.start(shadowOf(a).getNextStartedActivity()).get().findViewById(R.id.activity_game_vt_list_favo).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(3, ((ListView) a.findViewById(R.id.fragment_installed_list)).getAdapter().getCount());
    }

    @Test
    public void installedGamesAreAGridThatOpensRefreshesAndCloses() {
        // Once game 1's package is installed, the grid replaces the list even though game 3 is
        // still not installed, and the grid holds that one game.
        install("com.game.W");
        Activity a = open();
        assertEquals(View.VISIBLE, a.findViewById(R.id.fragment_already_installed_container).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.fragment_installed_container).getVisibility());
        GridView grid = (GridView) a.findViewById(R.id.fragment_installed_grid);
        assertEquals(1, grid.getAdapter().getCount());
        grid.performItemClick(null, 0, 0);
        // Tapping a grid item launches the game's package through the launcher resolve info set up
        // by install().
        assertEquals("com.game.W", shadowOf(a).getNextStartedActivity().getComponent().getPackageName());
        install("com.game.Y");
        // The refresh button rescans installed packages, so game 3, installed in the meantime,
        // joins the grid.
        a.findViewById(R.id.fragment_installed_refresh).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(2, grid.getAdapter().getCount());
        a.findViewById(R.id.fragment_installed_close).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void gameEventsStillRefreshAfterTheViewIsRecreated() {
        FollowingGameAcitvity a = open();
        // Showing another fragment and then pressing back rebuilds the followed-games view; the
        // game event below must still reach it.
        a.showFragment(new android.support.v4.app.Fragment());
        ShadowLooper.idleMainLooper();
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowLooper.idleMainLooper();
        // Game 3's package is installed before the event, so the refresh triggered by GAME_EVENT
        // moves it into the grid.
        install("com.game.A");
        EventCenter.getInstance().post(GameEventType.GAME_EVENT, new GameEventData());
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, a.findViewById(R.id.fragment_already_installed_container).getVisibility());
        assertEquals(1, ((GridView) a.findViewById(R.id.fragment_installed_grid)).getAdapter().getCount());
        // A second back, pressed while the followed-games view is showing again, starts
        // MainActivity.
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
