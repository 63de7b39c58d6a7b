/*
 * Robolectric tests for TeamCreateSetTypeActivity, where a team's category is chosen as talk or as
 * a game. The choice is saved into TeamStore as the team type string: "talk_type", or the game id
 * written as a string. start() launches the screen the way the app does: it calls the activity's
 * static start from a TTActivity host, then opens the intent that call recorded. The tests cover
 * commit being enabled only after a choice, picking a game from the GameListActionFragment dialog,
 * and a back press that asks first only for a new team.
 */
package com.valnetec.coco.team_topic.activity;

import static com.valnetec.coco.team_topic.activity.TeamCreateTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.widget.ListView;
import android.widget.TextView;

import com.valnetec.coco.R;
import com.valnetec.core.manager.model.GameInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import stub.GameStore;
import stub.StubServer;
import stub.TeamStore;
import unnamed.TeamInfo;

@RunWith(RobolectricTestRunner.class)
public class TeamCategoryTest {
    /**
     * A team with a name only, no owner or members.
     */
    private static int newTeam() {
        TeamInfo team = new TeamInfo();
        team.setName("圈");
        return StubServer.get().store(TeamStore.class).putTeam(team);
    }

    /**
     * Going through TeamCreateSetTypeActivity.start means the screen gets exactly the extras that
     * helper builds, not ones written by hand here.
     */
    private static TeamCreateSetTypeActivity start(int teamId, boolean isNew, String type, int gameId) {
        TTActivity host = open(TTActivity.class, new Intent());
        TeamCreateSetTypeActivity.start(host, teamId, "圈", isNew, type, gameId);
        return open(TeamCreateSetTypeActivity.class, TeamCreateTest.next(host));
    }

    private static String savedType(int teamId) {
        return StubServer.get().store(TeamStore.class).getTeam(teamId).getTeamType();
    }

    private static void addGame(int id, String name) {
        GameInfo game = new GameInfo();
        game.setmID(id);
        game.setmName(name);
        StubServer.get().store(GameStore.class).addGame(game);
    }

    @Test
    public void aPreselectedGameShowsAndSubmitWaitsForAChoice() {
        addGame(42, "王者");
        int teamId = newTeam();
        // An existing team with game 42 already set shows that game's name and marks the game icon
        // selected. Commit still stays disabled.
        TeamCreateSetTypeActivity a = start(teamId, false, "game_type", 42);
        assertEquals("王者", ((TextView) a.findViewById(R.id.game_name_textview)).getText().toString());
        assertTrue(a.findViewById(R.id.game_selected_icon).isSelected());
        assertFalse(a.findViewById(R.id.commit_button).isEnabled());
    }

    @Test
    public void talkOrAGamePickedFromTheListIsSaved() {
        addGame(7, "吃鸡");
        int teamId = newTeam();
        TeamCreateSetTypeActivity a = start(teamId, true, "", -1);
        assertFalse(a.findViewById(R.id.commit_button).isEnabled());
        // With no game chosen, tapping talk and then game leaves commit disabled; the game option
        // opens the game list dialog instead.
        a.findViewById(R.id.talk_option).performClick();
        a.findViewById(R.id.game_option).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(a.findViewById(R.id.commit_button).isEnabled());
        DialogFragment list = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("GameListActionFragment");
        ((ListView) ((android.view.ViewGroup) list.getView()).getChildAt(0)).performItemClick(null, 0, 0);
        ShadowLooper.idleMainLooper();
        assertEquals("吃鸡", ((TextView) a.findViewById(R.id.game_name_textview)).getText().toString());
        // Once a game is known, talk then game selects it again and enables commit, which saves
        // "7", the game id as a string.
        a.findViewById(R.id.talk_option).performClick();
        a.findViewById(R.id.game_option).performClick();
        ShadowLooper.idleMainLooper();
        a.findViewById(R.id.commit_button).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("7", savedType(teamId));

        // Reopening the same team as an existing one with game 7 and choosing talk saves
        // "talk_type".
        TeamCreateSetTypeActivity b = start(teamId, false, "game_type", 7);
        b.findViewById(R.id.talk_option).performClick();
        b.findViewById(R.id.commit_button).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("talk_type", savedType(teamId));
    }

    @Test
    public void leavingANewTeamAsksFirstAnOldOneDoesNot() {
        int teamId = newTeam();
        TeamCreateSetTypeActivity a = start(teamId, true, "", -1);
        // For a new team the back button opens AbortSetTeamTypeFragment and the screen stays open.
        // An existing team finishes on back with no prompt.
        a.findViewById(R.id.left_back_button).performClick();
        ShadowLooper.idleMainLooper();
        assertNotNull(a.getSupportFragmentManager().findFragmentByTag("AbortSetTeamTypeFragment"));
        assertFalse(a.isFinishing());

        TeamCreateSetTypeActivity b = start(teamId, false, "talk_type", -1);
        b.onBackPressed();
        assertTrue(b.isFinishing());
    }
}
