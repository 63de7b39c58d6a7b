/*
 * Checks the game tab of the main screen against the stub server. Hot games, a team plan and a
 * banner are put in the GameStore and VoiceStore, and then MainActivity is built. The test reads
 * the hot-game list, the intents it starts and the pager state. The list is also expected to pick
 * up stub changes once the main looper idles, with no refresh call from the test.
 */
package com.valnetec.coco.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.valnetec.coco.R;
import com.valnetec.coco.activity.MainActivity;
import com.valnetec.coco.ui.PullToRefreshListView;
import com.valnetec.coco.voice.activity.CreateVoiceTeamActivity;
import com.valnetec.coco.voice.activity.GameVoiceTeamListActivity;
import com.valnetec.coco.voice.activity.PendingFightActivity;
import com.valnetec.core.manager.model.HotGameInfo;
import com.valnetec.core.manager.model.VoiceTeamPlan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import stub.GameStore;
import stub.StubServer;
import stub.VoiceStore;
import unnamed.EventCenter;

@RunWith(RobolectricTestRunner.class)
public class TeamPlanTabTest {

    /**
     * Registers a hot game with only an id and a name; its other fields keep their defaults.
     */
    static void hotGame(int id, String name) {
        HotGameInfo game = new HotGameInfo();
        game.setmID(id);
        game.setmName(name);
        StubServer.get().store(GameStore.class).addHotGame(game);
    }

    @Test
    public void hotGamesPageShowsBannersHotGamesWithPlansCreateAndMyGamesPage() {
        hotGame(1, "A");
        hotGame(2, "B");
        VoiceTeamPlan plan = new VoiceTeamPlan();
        plan.setmTitleName("tonight");
        // The plan belongs to game 2, so it should hang off the second hot game, B.
        plan.setmGameID(2);
        String planId = StubServer.get().store(VoiceStore.class).putPlan(plan);
        StubServer.get().store(VoiceStore.class).addBanner("http://x/1.png", null);

        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        a.findViewById(3).performClick();
        ShadowLooper.idleMainLooper();
        ListView list = ((PullToRefreshListView) a.findViewById(R.id.ptrlv_hot_game_team_player)).getmListView();
        // Two hot games plus two more rows that the list's adapter counts besides them; that
        // second term stays 2 when a game is added further down.
        assertEquals(2 + 2, list.getAdapter().getCount());
        // Positions on the ListView include header views, so the second game sits at the header
        // count plus one.
        HotGameInfo b = (HotGameInfo) list.getItemAtPosition(list.getHeaderViewsCount() + 1);
        assertEquals("tonight", b.getVoiceTeamPlan().getmTitleName());
        ViewGroup row = (ViewGroup) list.getChildAt(list.getHeaderViewsCount() + 1);
        // The row's second child opens the pending-fight screen for the attached plan, passing the
        // id that putPlan returned; a tap on the row itself opens that game's team list with the
        // game id.
        row.getChildAt(1).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(PendingFightActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(planId, next.getStringExtra("id"));
        row.performClick();
        next = shadowOf(a).getNextStartedActivity();
        assertEquals(GameVoiceTeamListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("gameInfoId", 0));

        // The test only adds game C and another plan; the list must grow to three games once the
        // looper idles.
        hotGame(3, "C");
        StubServer.get().store(VoiceStore.class).putPlan(new VoiceTeamPlan());
        ShadowLooper.idleMainLooper();
        assertEquals(3 + 2, list.getAdapter().getCount());
        // The download-success event for game A is only posted and nothing is asserted about it,
        // so its handler just has to run without failing before the next steps.
        EventCenter.getInstance().post("com.valnetec.core.manager.event.DOWNLOAD_SUCCESS", "A");

        a.findViewById(R.id.item_vt_create_root_view).performClick();
        assertEquals(CreateVoiceTeamActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        // Switching to the second tab moves the pager to page 1 and swaps the selected state and
        // the indicator between the two tabs.
        a.findViewById(R.id.tv_game_tab_two).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, ((ViewPager) a.findViewById(R.id.vp_content_game_fragment)).getCurrentItem());
        assertTrue(a.findViewById(R.id.tv_game_tab_two).isSelected());
        assertFalse(a.findViewById(R.id.tv_game_tab_one).isSelected());
        assertEquals(View.VISIBLE, a.findViewById(R.id.v_game_indicator_two).getVisibility());
    }
}
