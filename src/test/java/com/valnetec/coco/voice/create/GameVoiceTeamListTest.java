/*
 * Robolectric tests for the per-game team list screen, GameVoiceTeamListActivity, which is started
 * from MainActivity with a game id and built from the intent that fires. One test covers the
 * header, its two tabs, the favourite toggle and the search, create and back buttons. The other
 * checks the status banner as the user enters a team, loses the link and leaves.
 */
package com.valnetec.coco.voice.create;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.valnetec.coco.R;
import com.valnetec.coco.activity.MainActivity;
import com.valnetec.coco.voice.activity.CreateVoiceTeamActivity;
import com.valnetec.coco.voice.activity.GameVoiceTeamListActivity;
import com.valnetec.coco.voice.activity.SearchVoiceTeamActivity;
import com.valnetec.core.manager.model.GameInfo;
import com.valnetec.core.manager.model.VoiceTeam;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import stub.GameStore;
import stub.StubServer;
import stub.VoiceStore;
import unnamed.DataCallback;
import unnamed.ServiceLocator;
import unnamed.StatisticsAgent;
import unnamed.TeamItem;
import unnamed.VoiceManager;

@RunWith(RobolectricTestRunner.class)
public class GameVoiceTeamListTest {

    /**
     * Returns the controller rather than the activity so that a test can pause and resume it.
     */
    static ActivityController<GameVoiceTeamListActivity> open(int gameId) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).create().get();
        GameVoiceTeamListActivity.startGameVoiceTeamList(main, gameId);
        Intent intent = shadowOf(main).getNextStartedActivity();
        ActivityController<GameVoiceTeamListActivity> c = Robolectric.buildActivity(GameVoiceTeamListActivity.class, intent).setup();
        ShadowLooper.idleMainLooper();
        return c;
    }

    static String text(FragmentActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void gameHeaderTabsFavouriteSearchAndCreate() {
        GameInfo game = new GameInfo();
        game.setmID(5);
        game.setmName("王者");
        StubServer.get().store(GameStore.class).addGame(game);
        FragmentActivity a = open(5).get();
        assertEquals("王者", text(a, R.id.activity_game_vt_list_name));

        ViewPager pager = (ViewPager) a.findViewById(R.id.activity_game_vt_list_view_pager);
        assertEquals(2, pager.getAdapter().getCount());
        a.findViewById(R.id.activity_game_vt_list_tab_right_text).performClick();
        ShadowLooper.idleMainLooper();
        // Tabs and pager follow each other both ways: a tab click moves the pager, and moving the
        // pager selects the matching tab.
        assertEquals(1, pager.getCurrentItem());
        assertTrue(a.findViewById(R.id.activity_game_vt_list_tab_right_text).isSelected());
        pager.setCurrentItem(0);
        assertTrue(a.findViewById(R.id.activity_game_vt_list_tab_left_text).isSelected());

        View favourite = a.findViewById(R.id.activity_game_vt_list_favo);
        // Each click flips the favourite: the first follows game 5 on the server and selects the
        // icon, and the second unfollows it, leaving the followed list empty.
        favourite.performClick();
        assertTrue(a.findViewById(R.id.activity_game_vt_list_favo_icon).isSelected());
        assertEquals(5, StubServer.get().getFollowedGames(StubServer.get().getSignedInUid()).get(0).getmGameID());
        favourite.performClick();
        assertFalse(a.findViewById(R.id.activity_game_vt_list_favo_icon).isSelected());
        assertTrue(StubServer.get().getFollowedGames(StubServer.get().getSignedInUid()).isEmpty());

        a.findViewById(R.id.vt_title_search_button).performClick();
        assertEquals(SearchVoiceTeamActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        a.findViewById(R.id.activity_game_vt_list_create_team).performClick();
        Intent create = shadowOf(a).getNextStartedActivity();
        assertEquals(CreateVoiceTeamActivity.class.getName(), create.getComponent().getClassName());
        // The create intent carries the mode "create_vt" and a TeamItem prefilled with this game's
        // id and name, and the click logs statistics event "143".
        assertEquals("create_vt", create.getStringExtra("from_where"));
        TeamItem team = (TeamItem) create.getSerializableExtra("voice_team");
        assertEquals(5, team.getGameId());
        assertEquals("王者", team.getGameName());
        assertTrue(StatisticsAgent.getEvents().contains("143"));

        a.findViewById(R.id.left_back_button).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void bannerShowsWhileInATeamAndTellsALostLink() {
        VoiceTeam team = new VoiceTeam();
        team.setmTitleName("车队");
        team.setmSeatNum(8);
        final String id = StubServer.get().store(VoiceStore.class).putTeam(team);
        ActivityController<GameVoiceTeamListActivity> c = open(0);
        FragmentActivity a = c.get();
        assertEquals(View.GONE, a.findViewById(R.id.fragment_vt_status_banner).getVisibility());
        // Game id 0 matches no seeded game, and the name view is expected hidden; no team has been
        // entered yet, so the banner is hidden too.
        assertEquals(View.GONE, a.findViewById(R.id.activity_game_vt_list_name).getVisibility());

        ServiceLocator.get(VoiceManager.class).enterRoom(id, new DataCallback<VoiceTeam>(this) {
            protected void onSuccess(VoiceTeam data) {
            }
        });
        ShadowLooper.idleMainLooper();
        // The banner is expected to show the in-room state only after a pause and resume that
        // follow entering the room.
        c.pause().resume();
        assertEquals(View.VISIBLE, a.findViewById(R.id.fragment_vt_status_banner).getVisibility());
        assertEquals(a.getString(R.string.vt_status_ing), text(a, R.id.fragment_vt_status_text));

        StubServer.get().store(VoiceStore.class).dropLink(id, StubServer.get().getSignedInUid());
        ShadowLooper.idleMainLooper();
        // A dropped link changes the banner text and shows DisconnectExitFragment without any
        // resume.
        assertEquals(a.getString(R.string.vt_status_disconnect), text(a, R.id.fragment_vt_status_text));
        assertNotNull(a.getSupportFragmentManager().findFragmentByTag("DisconnectExitFragment"));

        ServiceLocator.get(VoiceManager.class).exitRoom();
        ShadowLooper.idleMainLooper();
        // After leaving the room, the banner hides again on the next resume.
        c.pause().resume();
        assertEquals(View.GONE, a.findViewById(R.id.fragment_vt_status_banner).getVisibility());
    }
}
