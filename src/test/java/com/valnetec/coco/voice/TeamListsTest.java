/*
 * Covers the team lists of the voice feature: the group team dialog, the fighting-team and
 * planned-team fragments of one game, and the search screen with its key suggestions, hot keys and
 * results. Shared helpers unwrap the inner ListView of a pull-to-refresh wrapper, count rows
 * without headers and footers, and simulate a pull-down gesture; TeamEntryListTest reuses the
 * gesture helper. Data is seeded through VoiceTeamTabTest helpers into the stub voice store. Each
 * user action is followed by idling the main looper so that loads finish before counts are
 * checked.
 */
package com.valnetec.coco.voice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.valnetec.coco.R;
import com.valnetec.coco.activity.MainActivity;
import com.valnetec.coco.ui.PullToRefreshListView;
import com.valnetec.coco.ui.dialog.TeamListDialogFragment;
import com.valnetec.coco.voice.activity.SearchVoiceTeamActivity;
import com.valnetec.coco.voice.activity.VoiceTeamRoomActivityNew;
import com.valnetec.coco.voice.fragment.FightingVoiceTeamFragment;
import com.valnetec.coco.voice.fragment.ReservatingVoiceTeamFragment;
import com.valnetec.core.manager.model.VoiceTeam;
import com.valnetec.core.manager.model.VoiceTeamPlan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stub.StubServer;
import stub.VoiceStore;
import unnamed.ServiceLocator;
import unnamed.VoiceManager;

@RunWith(RobolectricTestRunner.class)
public class TeamListsTest {

    /**
     * The id must name a PullToRefreshListView, because the rows live in its inner list.
     */
    static ListView list(View root, int id) {
        return ((PullToRefreshListView) root.findViewById(id)).getmListView();
    }

    static int rows(ListView list) {
        return VoiceTeamTabTest.rows(list);
    }

    /** A finger pulls the list down from its top and lets go. */
    static void pull(View root, int id) {
        View list = root.findViewById(id);
        // The distance is scaled by screen density, so the gesture always spans 200 dp.
        float y = 200 * list.getResources().getDisplayMetrics().density;
        int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP };
        for (int i = 0; i < actions.length; i++) {
            // Event i is placed at y * i / 2, except the down event, which is at 1. With density 1
            // that gives down at 1, moves at 100 and 200, and up at 300, all at x 10.
            list.dispatchTouchEvent(MotionEvent.obtain(0, 0, actions[i], 10, i == 0 ? 1 : y * i / 2, 0));
        }
        // Idles so that the refresh started by the release has delivered its first page.
        ShadowLooper.idleMainLooper();
    }

    static MainActivity host(int gameId) {
        // The game id goes into the main screen's intent as gameInfoId. The fighting list later
        // shows only game 3's teams when hosted with id 3.
        return Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("gameInfoId", gameId)).setup().get();
    }

    @Test
    public void groupTeamsComeTwentyAPageWithFreeSeatsFirstAndAPickCloses() {
        VoiceTeamTabTest.game(1, "A");
        // All 22 teams are in group 5. Team t0 has all 5 of its seats filled, while t1 to t21 have
        // 1 of 5. One more team in group 6 checks that the group is filtered.
        for (int i = 0; i < 22; i++) {
            VoiceTeamTabTest.team("t" + i, 1, i == 0 ? 5 : 1, 5, 1, null, 5);
        }
        VoiceTeamTabTest.team("other", 1, 1, 5, 1, null, 6);
        MainActivity a = host(0);
        TeamListDialogFragment dialog = new TeamListDialogFragment();
        Bundle args = new Bundle();
        args.putInt("groupid", 5);
        dialog.setArguments(args);
        dialog.show(a.getSupportFragmentManager(), "teams");
        ShadowLooper.idleMainLooper();
        View root = dialog.getView();
        // The title carries the number of loaded teams: 20 on the first page, and 22 after load
        // more.
        assertEquals("队伍列表(20)", ((TextView) root.findViewById(R.id.title)).getText().toString());
        ListView list = list(root, R.id.team_list);
        // Positions are offset by the header count. Full teams are expected last, so t1 is the
        // first row and t0, though stored first, is the 20th.
        assertEquals("t1", ((VoiceTeam) list.getItemAtPosition(list.getHeaderViewsCount())).getmTitleName());
        assertEquals("t0", ((VoiceTeam) list.getItemAtPosition(list.getHeaderViewsCount() + 19)).getmTitleName());

        new unnamed.LoadMoreListener(dialog).onLoadMore();
        ShadowLooper.idleMainLooper();
        assertEquals("队伍列表(22)", ((TextView) root.findViewById(R.id.title)).getText().toString());
        assertEquals(22, rows(list));

        // Tapping the first team (t1) is expected to show a toast naming it, dismiss the dialog,
        // make t1 the current team and start the room screen.
        list.performItemClick(list, list.getHeaderViewsCount(), 0);
        ShadowLooper.idleMainLooper();
        assertEquals("已选择小队:t1", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isAdded());
        assertEquals("t1", ServiceLocator.get(VoiceManager.class).getCurrentTeam().getmTitleName());
        assertEquals(VoiceTeamRoomActivityNew.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aGroupWithNoTeamsShowsTheEmptyText() {
        // Nothing is stored for group 9, so the dialog must show its empty text.
        MainActivity a = host(0);
        TeamListDialogFragment dialog = new TeamListDialogFragment();
        Bundle args = new Bundle();
        args.putInt("groupid", 9);
        dialog.setArguments(args);
        dialog.show(a.getSupportFragmentManager(), "teams");
        ShadowLooper.idleMainLooper();
        TextView empty = (TextView) dialog.getView().findViewById(R.id.empty_text);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals("暂时没有数据", empty.getText().toString());
    }

    @Test
    public void aGamesFightingTeamsRefreshAndLoadMoreAndItsPlans() {
        VoiceTeamTabTest.game(3, "C");
        VoiceTeamTabTest.game(4, "D");
        // Game 3 has 25 teams and game 4 has one. Two of the three plans below belong to game 3.
        for (int i = 0; i < 25; i++) {
            VoiceTeamTabTest.team("c" + i, 3, 1, 5, 1, null, -1);
        }
        VoiceTeamTabTest.team("d", 4, 1, 5, 1, null, -1);
        VoiceStore store = StubServer.get().store(VoiceStore.class);
        for (int i = 0; i < 3; i++) {
            VoiceTeamPlan plan = new VoiceTeamPlan();
            plan.setmTitleName("p" + i);
            plan.setmGameID(i < 2 ? 3 : 4);
            store.putPlan(plan);
        }
        MainActivity a = host(3);
        FightingVoiceTeamFragment fighting = FightingVoiceTeamFragment.newInstance();
        a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fighting).commit();
        a.getSupportFragmentManager().executePendingTransactions();
        ShadowLooper.idleMainLooper();
        ListView list = list(fighting.getView(), R.id.list_view);
        // The list shows 20 per page, 25 after load more and 20 again after a pull; game 4's team
        // is never counted.
        assertEquals(20, rows(list));
        new unnamed.FightingVoiceTeamLoadMoreListener(fighting).onLoadMore();
        ShadowLooper.idleMainLooper();
        assertEquals(25, rows(list));
        pull(fighting.getView(), R.id.list_view);
        assertEquals(20, rows(list));

        ReservatingVoiceTeamFragment reserving = ReservatingVoiceTeamFragment.newInstance();
        a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, reserving).commit();
        a.getSupportFragmentManager().executePendingTransactions();
        ShadowLooper.idleMainLooper();
        ListView plans = list(reserving.getView(), R.id.game_list);
        // Game 3's two plans fit in one page, so load more adds none. A plan stored afterwards
        // appears only after a pull refreshes the list.
        assertEquals(2, rows(plans));
        new unnamed.TeamLoadMoreListener(reserving).onLoadMore();
        ShadowLooper.idleMainLooper();
        assertEquals(2, rows(plans));
        VoiceTeamPlan late = new VoiceTeamPlan();
        late.setmGameID(3);
        store.putPlan(late);
        pull(reserving.getView(), R.id.game_list);
        assertEquals(3, rows(plans));
    }

    @Test
    public void searchSuggestsKeysWhileTypingShowsMoreHotKeysAndResults() {
        // Twelve alpha teams and one beta team, all with game id 0, plus a single hot key.
        for (int i = 0; i < 12; i++) {
            VoiceTeamTabTest.team("alpha" + i, 0, 1, 5, 1, null, -1);
        }
        VoiceTeamTabTest.team("beta", 0, 1, 5, 1, null, -1);
        StubServer.get().store(VoiceStore.class).addHotKey("beta");
        SearchVoiceTeamActivity s = Robolectric.buildActivity(SearchVoiceTeamActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        ListView keys = (ListView) s.findViewById(R.id.searchKeyListView);
        // Before any typing, the key list already shows 10 rows, the empty result layout is
        // visible and the hot grid holds the one key.
        assertEquals(10, rows(keys));
        assertEquals(View.VISIBLE, s.findViewById(R.id.searchResultEmptyLayout).getVisibility());
        assertEquals(1, ((android.widget.GridView) s.findViewById(R.id.hotGridView)).getAdapter().getCount());

        ((TextView) s.findViewById(R.id.searchEditText)).setText("alpha");
        // Typing alpha still shows 10 keys plus a footer reading 更多. Tapping that footer shows all
        // 12 and hides it.
        ShadowLooper.idleMainLooper();
        assertEquals(10, rows(keys));
        View footer = SearchVoiceTeamActivity.getFooterView(s);
        assertEquals("更多", ((TextView) footer.findViewById(R.id.bottomTextView)).getText().toString());
        footer.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(12, rows(keys));
        assertEquals(View.GONE, footer.getVisibility());

        // Searching alpha returns the 12 alpha teams, and tapping the hot key then searches beta
        // and returns 1.
        s.findViewById(R.id.searchButton).performClick();
        ShadowLooper.idleMainLooper();
        ListView results = (ListView) s.findViewById(R.id.searchResultListView);
        assertEquals(12, results.getAdapter().getCount());

        android.widget.GridView hot = (android.widget.GridView) s.findViewById(R.id.hotGridView);
        hot.performItemClick(null, 0, 0);
        ShadowLooper.idleMainLooper();
        assertEquals(1, results.getAdapter().getCount());

        ((TextView) s.findViewById(R.id.searchEditText)).setText("zeta");
        // A term matching no team shows the empty layout with its not-found text. Statistics event
        // 68 must be recorded by this point.
        s.findViewById(R.id.searchButton).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, s.findViewById(R.id.searchResultEmptyLayout).getVisibility());
        assertEquals("没有找到小队", ((TextView) s.findViewById(R.id.emptyTextView)).getText().toString());
        assertTrue(unnamed.StatisticsAgent.getEvents().contains("68"));
    }
}
