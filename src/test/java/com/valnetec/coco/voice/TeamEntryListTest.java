/*
 * Exercises the voice-team entry fragment hosted in the main screen. It covers paging and
 * pull-to-refresh of the team list, a drop-down filter that picks a game and a server through
 * wheels, reuse of the last filter from a recent list, and the search button. Games, servers,
 * followed games and teams are seeded into the stub stores, mostly through VoiceTeamTabTest
 * helpers. Popup content is read back through Robolectric's record of the latest popup window.
 */
package com.valnetec.coco.voice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valnetec.coco.R;
import com.valnetec.coco.activity.MainActivity;
import com.valnetec.coco.ui.HorizontalListView;
import com.valnetec.coco.ui.PullToRefreshListView;
import com.valnetec.coco.ui.wheelview.WheelView;
import com.valnetec.coco.voice.activity.SearchVoiceTeamActivity;
import com.valnetec.coco.voice.fragment.VoiceTeamEntryFragment;
import com.valnetec.core.manager.model.GameInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import stub.GameStore;
import stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class TeamEntryListTest {

    /**
     * Counts only team rows, leaving out the header and footer views of the wrapper's inner list.
     */
    static int rows(MainActivity a) {
        return VoiceTeamTabTest.rows(((PullToRefreshListView) a.findViewById(R.id.team_listview)).getmListView());
    }

    static View popup(MainActivity a) {
        // Asserts that the popup is open before returning its content, so a click that failed to
        // open it fails here rather than later.
        PopupWindow popup = shadowOf(a.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return popup.getContentView();
    }

    @Test
    public void dropDownFilterQueriesTeamsSavesRecentFiltersAndSearchOpens() {
        GameStore games = StubServer.get().store(GameStore.class);
        for (int i = 1; i <= 2; i++) {
            GameInfo game = new GameInfo();
            game.setmID(i);
            game.setmName(i == 1 ? "A" : "B");
            game.setmAlpha(i == 1 ? "A" : "B");
            games.addGame(game);
        }
        // Game 1 gets servers under two index letters: S1 and S2 under S, and one under D. The
        // server wheel lists them as D then S, which is not the insertion order.
        games.addServer(1, new unnamed.GameServer(11, "S1", "S"));
        games.addServer(1, new unnamed.GameServer(12, "S2", "S"));
        games.addServer(1, new unnamed.GameServer(13, "东南亚", "D"));
        VoiceTeamTabTest.follow(1, "A");
        // Fourteen teams in all: twelve in S2 and one in S1 for game 1, plus one in S1 for game 2.
        // The first page shows 10, load more shows all 14, and a pull resets to 10.
        for (int i = 0; i < 12; i++) {
            VoiceTeamTabTest.team("a" + i, 1, 1, 5, 1, "S2", -1);
        }
        VoiceTeamTabTest.team("a1st", 1, 1, 5, 1, "S1", -1);
        VoiceTeamTabTest.team("b", 2, 1, 5, 1, "S1", -1);

        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        VoiceTeamEntryFragment f = new VoiceTeamEntryFragment();
        a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commit();
        a.getSupportFragmentManager().executePendingTransactions();
        ShadowLooper.idleMainLooper();
        assertEquals(10, rows(a));
        // Calls the load-more listener directly instead of scrolling the list to its end.
        new unnamed.TeamListLoadMoreListener(f).onLoadMore();
        ShadowLooper.idleMainLooper();
        assertEquals(14, rows(a));
        TeamListsTest.pull(f.getView(), R.id.team_listview);
        assertEquals(10, rows(a));

        a.findViewById(R.id.filter_kind).performClick();
        View p = popup(a);
        assertEquals(View.VISIBLE, p.findViewById(R.id.kind_panel).getVisibility());
        p.findViewById(R.id.filter_game_row).performClick();
        assertEquals(View.VISIBLE, p.findViewById(R.id.game_panel).getVisibility());
        HorizontalListView followed = (HorizontalListView) p.findViewById(R.id.followed_game_listview);
        assertEquals(1, followed.getAdapter().getCount());
        WheelView index = (WheelView) p.findViewById(R.id.game_index_wheel);
        // The wheels are set before the followed game is tapped. The later one-row result shows
        // the filter kept game 1: team b also sits in S1 but belongs to game 2, so only a1st
        // matches.
        index.setCurrentItem(1);
        ((WheelView) p.findViewById(R.id.game_name_wheel)).setCurrentItem(0);
        followed.performItemClick(null, 0, 0);
        p.findViewById(R.id.filter_server_row).performClick();
        assertEquals(View.VISIBLE, p.findViewById(R.id.server_panel).getVisibility());
        assertEquals(java.util.Arrays.asList("D", "S"), VoiceTeamEntryFragment.getServerIndexList(f));
        ((WheelView) p.findViewById(R.id.server_index_wheel)).setCurrentItem(1);
        p.findViewById(R.id.filter_server_confirm).performClick(); // letter S's first server, unmoved
        ShadowLooper.idleMainLooper();
        assertFalse(shadowOf(a.getApplication()).getLatestPopupWindow().isShowing());
        // Confirming closes the popup, puts the server name on the filter label and narrows the
        // list to the single matching team.
        assertEquals("S1", ((TextView) a.findViewById(R.id.filter_label)).getText().toString());
        assertEquals(1, rows(a));

        a.findViewById(R.id.filter_kind).performClick();
        p = popup(a);
        // Reset drops the filter and brings back the unfiltered first page of 10.
        p.findViewById(R.id.kind_reset_btn).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(10, rows(a));
        a.findViewById(R.id.filter_kind).performClick();
        p = popup(a);
        // The recent list holds the one filter just confirmed. Tapping it applies that filter
        // again without touching any wheel.
        ListView recent = (ListView) p.findViewById(R.id.game_listview_kind_one);
        assertEquals(1, recent.getAdapter().getCount());
        recent.performItemClick(null, 0, 0);
        ShadowLooper.idleMainLooper();
        assertEquals(1, rows(a));

        // The search button is expected to start the search screen.
        a.findViewById(R.id.voice_search_team_button).performClick();
        assertEquals(SearchVoiceTeamActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
