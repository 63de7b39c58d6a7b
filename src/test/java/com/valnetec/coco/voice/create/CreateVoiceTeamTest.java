/*
 * Robolectric tests for the create and edit team form, CreateVoiceTeamActivity. Each test seeds
 * games, servers, followed games or teams in the stub server, opens the form through its static
 * start from a MainActivity, and walks the type chooser, game pages and server list that the form
 * stacks as fragments in R.id.root. Submitting writes a VoiceTeam and a TeamItem form to
 * VoiceStore, and the tests read both back. The click and pick helpers idle the main looper
 * afterwards, so each step's posted work is done before the next assertion.
 */
package com.valnetec.coco.voice.create;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.valnetec.coco.R;
import com.valnetec.coco.activity.MainActivity;
import com.valnetec.coco.voice.activity.CreateVoiceTeamActivity;
import com.valnetec.coco.voice.activity.VoiceTeamRoomActivityNew;
import com.valnetec.coco.voice.fragment.ChooseGameFragment;
import com.valnetec.coco.voice.fragment.ChooseLocalGameFragment;
import com.valnetec.core.manager.model.GameInfo;
import com.valnetec.core.manager.model.MyFollowGameInfo;
import com.valnetec.core.manager.model.VoiceTeam;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import stub.GameStore;
import stub.StubServer;
import stub.VoiceStore;
import unnamed.GameServer;
import unnamed.TeamItem;

@RunWith(RobolectricTestRunner.class)
public class CreateVoiceTeamTest {

    /**
     * Adds a game to GameStore with the given id, name and alpha string.
     */
    static void game(int id, String name, String alpha) {
        GameInfo game = new GameInfo();
        game.setmID(id);
        game.setmName(name);
        game.setmAlpha(alpha);
        StubServer.get().store(GameStore.class).addGame(game);
    }

    /**
     * Sets the signed-in user's followed games to a list of just this one game, replacing any list
     * set before.
     */
    static void follow(int id, String name, int serverId, String serverName) {
        MyFollowGameInfo game = new MyFollowGameInfo();
        game.setmGameID(id);
        game.setmGameName(name);
        game.setmServerID(serverId);
        game.setmServerName(serverName);
        StubServer.get().setFollowedGames(StubServer.get().getSignedInUid(), Arrays.asList(game));
    }

    /**
     * fromWhere picks the mode ("create_vt" or "update_vt" in these tests), and team is the form
     * to prefill, null when creating. MainActivity is only created, not fully set up, because it
     * serves only to fire the start intent that the form is built from.
     */
    static FragmentActivity open(String fromWhere, TeamItem team) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).create().get();
        CreateVoiceTeamActivity.start(main, fromWhere, team);
        Intent intent = shadowOf(main).getNextStartedActivity();
        FragmentActivity a = Robolectric.buildActivity(CreateVoiceTeamActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return a;
    }

    static Fragment top(FragmentActivity a, int container) {
        return a.getSupportFragmentManager().findFragmentById(container);
    }

    static void click(View root, int id) {
        root.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    static void pick(View root, int listId, int position) {
        ListView list = (ListView) root.findViewById(listId);
        // Passes the row view when the list has laid out children and null otherwise, and uses
        // position as both the position and the id.
        list.performItemClick(list.getChildCount() > 0 ? list.getChildAt(position) : null, position, position);
        ShadowLooper.idleMainLooper();
    }

    static String text(FragmentActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static Fragment page(FragmentActivity a, int index) {
        ChooseGameFragment chooser = (ChooseGameFragment) top(a, R.id.root);
        // Finds a page of the chooser's view pager by the tag that FragmentPagerAdapter gives its
        // fragments: "android:switcher:" plus the pager id and the page index.
        return chooser.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + index);
    }

    /**
     * Opens the type chooser, picks multi-game, takes the first recommended game on page 0 and
     * then the first server in the list, so a game with servers must be seeded first.
     */
    static void chooseGameAndServer(FragmentActivity a) {
        click(a.getWindow().getDecorView(), R.id.id_btn_select_voice_team_type);
        click(top(a, R.id.root).getView(), R.id.choose_vt_type_grid_multi_game);
        pick(page(a, 0).getView(), R.id.id_choose_recommend_game_list, 0);
        pick(top(a, R.id.root).getView(), R.id.list, 0);
    }

    @Test
    public void createsTeamWithGameAndServerAndOpensItsRoom() {
        game(7, "王者", "wz");
        StubServer.get().store(GameStore.class).addServer(7, new GameServer(72, "QQ2区", "q"));
        StubServer.get().store(GameStore.class).addServer(7, new GameServer(71, "微信1区", "w"));
        follow(7, "王者", 0, null);
        FragmentActivity a = open("create_vt", null);
        View submit = a.findViewById(R.id.app_page_header_right);
        // Submit starts disabled until a type is chosen, and the member count shows "6/12" by
        // default.
        assertFalse(submit.isEnabled());
        assertEquals("6/12", text(a, R.id.id_tv_member_count));

        chooseGameAndServer(a);
        assertEquals(1, a.getSupportFragmentManager().getBackStackEntryCount());
        assertEquals("王者", text(a, R.id.id_tv_game_type_title));
        // Servers 72 and 71 were added in that order and the first row is picked, so the type row
        // shows "QQ2区" and submit becomes enabled.
        assertEquals("QQ2区", text(a, R.id.id_tv_voice_team_type));
        assertTrue(submit.isEnabled());

        ((TextView) a.findViewById(R.id.id_et_voice_team_name)).setText("周末开黑");
        submit.performClick();
        ShadowLooper.idleMainLooper();
        VoiceTeam team = StubServer.get().store(VoiceStore.class).getTeams().get(0);
        assertEquals("周末开黑", team.getmTitleName());
        assertEquals(7, team.getmGameID());
        assertEquals(StubServer.get().getSignedInUid(), team.getmTeamLeaderId());
        TeamItem form = StubServer.get().store(VoiceStore.class).getTeamForm(team.getmVoiceTeamID());
        // The saved form has type 1, the picked server 72 as its sub game, and is public; saving
        // then opens the new room and closes the form.
        assertEquals(1, form.getType());
        assertEquals(72, form.getSubGameId());
        assertTrue(form.isPublicTeam());
        Intent room = shadowOf(a).getNextStartedActivity();
        assertEquals(VoiceTeamRoomActivityNew.class.getName(), room.getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void editPrefillsTheTeamAndSavesIt() {
        game(3, "吃鸡", "cj");
        VoiceTeam old = new VoiceTeam();
        old.setmTitleName("老队");
        String id = StubServer.get().store(VoiceStore.class).putTeam(old);
        TeamItem team = new TeamItem();
        team.setTeamId(id);
        team.setName("老队");
        team.setType(1);
        team.setGameId(3);
        team.setGameName("吃鸡");
        // A sub game id of -1 leaves no server, so the type row is expected to show the plain
        // game-type string.
        team.setSubGameId(-1);
        StubServer.get().store(VoiceStore.class).putTeamForm(id, team);
        FragmentActivity a = open("update_vt", StubServer.get().store(VoiceStore.class).getTeamForm(id));
        assertEquals("老队", text(a, R.id.id_et_voice_team_name));
        assertEquals("吃鸡", text(a, R.id.id_tv_game_type_title));
        assertEquals(a.getString(R.string.voice_team_type_game), text(a, R.id.id_tv_voice_team_type));
        View submit = a.findViewById(R.id.app_page_header_right);
        assertTrue(submit.isEnabled());

        ((TextView) a.findViewById(R.id.id_et_voice_team_name)).setText("  ");
        assertFalse(submit.isEnabled());
        ((TextView) a.findViewById(R.id.id_et_voice_team_name)).setText("新名");
        submit.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("新名", StubServer.get().store(VoiceStore.class).getTeam(id).getmTitleName());
        // After an edit save, the stored form's type is 4 although it was prefilled with 1, and
        // the store still holds one team, so an update changes the existing team rather than
        // adding one.
        assertEquals(4, StubServer.get().store(VoiceStore.class).getTeamForm(id).getType());
        assertTrue(a.isFinishing());
        assertEquals(1, StubServer.get().store(VoiceStore.class).getTeams().size());
    }

    @Test
    public void saveOfATeamTheServerNoLongerHasSaysSo() {
        TeamItem team = new TeamItem();
        team.setTeamId("gone");
        team.setName("老队");
        team.setType(3);
        FragmentActivity a = open("update_vt", team);
        // The id "gone" was never stored, so the save fails with a toast and the form stays open.
        a.findViewById(R.id.app_page_header_right).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("小队不存在或已解散", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
    }

    @Test
    public void otherTypesNeedNoGameAndNoServerMakesGameType() {
        game(7, "王者", "wz");
        follow(7, "王者", 70, "微信1区");
        FragmentActivity a = open("create_vt", null);
        View submit = a.findViewById(R.id.app_page_header_right);
        click(a.getWindow().getDecorView(), R.id.id_btn_select_voice_team_type);
        View types = top(a, R.id.root).getView();
        // The talk_friend cell is hidden when creating; talk_buddy needs no game or server, so
        // choosing it hides the type row and enables submit at once.
        assertEquals(View.GONE, types.findViewById(R.id.choose_vt_type_grid_talk_friend).getVisibility());
        click(types, R.id.choose_vt_type_grid_talk_buddy);
        assertEquals(1, a.getSupportFragmentManager().getBackStackEntryCount());
        assertEquals(a.getString(R.string.voice_team_game_type_other), text(a, R.id.id_tv_game_type_title));
        assertEquals(View.GONE, a.findViewById(R.id.id_rl_voice_team_type).getVisibility());
        assertTrue(submit.isEnabled());

        // the followed server is offered; "no server" gives the game type without a server
        click(a.getWindow().getDecorView(), R.id.id_btn_select_voice_team_type);
        click(top(a, R.id.root).getView(), R.id.choose_vt_type_grid_multi_game);
        pick(page(a, 0).getView(), R.id.id_choose_recommend_game_list, 0);
        View servers = top(a, R.id.root).getView();
        // For the followed game 7 the server page offers the followed server "微信1区"; view_clear
        // chooses no server, which keeps the game title and shows the plain game-type string.
        assertEquals("微信1区", ((TextView) servers.findViewById(R.id.text_server_name)).getText().toString());
        click(servers, R.id.view_clear);
        assertEquals(1, a.getSupportFragmentManager().getBackStackEntryCount());
        assertEquals("王者", text(a, R.id.id_tv_game_type_title));
        assertEquals(a.getString(R.string.voice_team_type_game), text(a, R.id.id_tv_voice_team_type));
        assertTrue(submit.isEnabled());
    }

    @Test
    public void allGamesPageSortsByLetterWithOthersLast() throws Exception {
        game(1, "Zelda", "zelda");
        game(2, "1942", "1942");
        game(3, "Arena", "arena");
        FragmentActivity a = open("create_vt", null);
        click(a.getWindow().getDecorView(), R.id.id_btn_select_voice_team_type);
        click(top(a, R.id.root).getView(), R.id.choose_vt_type_grid_multi_game);
        // textServer switches the chooser to page 1, the list of all games.
        click(a.getWindow().getDecorView(), R.id.textServer);
        ChooseLocalGameFragment all = (ChooseLocalGameFragment) page(a, 1);
        assertNotNull(all);
        ListView list = (ListView) all.getView().findViewById(R.id.list);
        // The list does not fill synchronously, so this waits up to about a second (100 rounds of
        // a 10 ms sleep and a looper idle) until all three games are in the adapter.
        for (int i = 0; i < 100 && list.getAdapter().getCount() < 3; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        // Sections follow the alpha field: "arena" and "zelda" give "A" and "Z", while "1942",
        // which starts with a digit, goes under "#" at the end; Arena is the first row.
        assertEquals(Arrays.asList("A", "Z", "#"), ChooseLocalGameFragment.getNameList(all));
        assertEquals("Arena", ((GameInfo) list.getAdapter().getItem(0)).getmName());
    }
}
