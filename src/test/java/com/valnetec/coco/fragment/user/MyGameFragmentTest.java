/*
 * Drives the home screen's "my games" page against three games put into the GameStore of
 * StubServer before each test. Each test reaches the page through open(), which builds
 * MainActivity, clicks down to the page and idles the main looper after each step so posted work
 * has run before any lookup. cells() then reads the grid's adapter count. The first test walks
 * from the empty state through the add-game list back to a one-cell grid. The second checks that
 * an installed package matching a game shows at once, and that a posted game-change event reloads
 * the grid.
 */
package com.valnetec.coco.fragment.user;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.valnetec.coco.R;
import com.valnetec.coco.activity.MainActivity;
import com.valnetec.coco.voice.activity.CreateVoiceTeamActivity;
import com.valnetec.core.manager.model.GameInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import stub.GameStore;
import stub.StubServer;
import unnamed.EventCenter;
import unnamed.GameChangeEvent;
import unnamed.GameEvents;

@RunWith(RobolectricTestRunner.class)
public class MyGameFragmentTest {
    @Before
    public void putGames() {
        // Gives ids 1 to 3 and packages com.game.0 to com.game.2, so each game's id is its package
        // index plus one.
        for (int i = 0; i < 3; i++) {
            GameInfo game = new GameInfo();
            game.setmID(i + 1);
            game.setmName("游戏" + i);
            game.setmANDROIDID("com.game." + i);
            // Adding a game to the store does not put it among the user's own games, so the first
            // test starts at zero cells.
            StubServer.get().store(GameStore.class).addGame(game);
        }
    }

    /** The team plan tab of the home screen, on its "my games" page. */
    private static FragmentActivity open() {
        FragmentActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RadioGroup) a.findViewById(R.id.main_tabs)).check(3);
        // Idling after each click runs the queued tab switch and page load, so the next
        // findViewById sees the views they create.
        ShadowLooper.idleMainLooper();
        a.findViewById(R.id.tv_game_tab_two).performClick();
        ShadowLooper.idleMainLooper();
        return a;
    }

    private static int cells(FragmentActivity a) {
        // Counts adapter items rather than child views, so the result does not wait on layout.
        return ((GridView) a.findViewById(R.id.my_game_grid_view)).getAdapter().getCount();
    }

    @Test
    public void emptyStateAddsAGameThroughTheAddScreenAndTheGridReloads() {
        FragmentActivity a = open();
        assertEquals(0, cells(a));
        assertEquals(View.VISIBLE, a.findViewById(R.id.my_game_empty_add_button).getVisibility());
        a.findViewById(R.id.my_game_empty_add_button).performClick();
        ShadowLooper.idleMainLooper();
        ListView games = (ListView) a.findViewById(R.id.add_game_list);
        // The add screen lists all three games added in putGames.
        assertEquals(3, games.getAdapter().getCount());
        // Picks position 1, the second of the three listed games, with a null view and id 1.
        games.performItemClick(null, 1, 1);
        ShadowLooper.idleMainLooper();
        assertEquals(1, cells(a));
        assertEquals(View.GONE, a.findViewById(R.id.my_game_empty_hint_text).getVisibility());
        // A count of zero means the add screen left the back stack after the pick, returning to
        // the grid.
        assertEquals(0, a.getSupportFragmentManager().getBackStackEntryCount());
        a.findViewById(R.id.common_title_right_imgbtn).performClick();
        // The right title button's launch is read from the activity shadow's record of started
        // activities.
        assertEquals(CreateVoiceTeamActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void installedGamesShowAtOnceAndAGameChangeEventReloadsTheGrid() {
        PackageInfo info = new PackageInfo();
        // com.game.2 is the package of the game with id 3, so the grid shows one cell before the
        // user owns any game.
        info.packageName = "com.game.2";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        FragmentActivity a = open();
        assertEquals(1, cells(a));
        assertEquals(View.GONE, a.findViewById(R.id.my_game_empty_add_button).getVisibility());
        StubServer server = StubServer.get();
        // Makes game 1 one of the signed-in user's own games on the server side only; the grid
        // keeps one cell until the event.
        server.store(GameStore.class).addMyGame(server.getSignedInUid(), 1);
        EventCenter.getInstance().post(GameEvents.GAME_CHANGE, new GameChangeEvent());
        // No looper idle comes between the post and this check, so the reload runs within post();
        // two cells are the installed game plus game 1.
        assertEquals(2, cells(a));
    }
}
