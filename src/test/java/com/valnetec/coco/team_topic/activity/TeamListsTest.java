/*
 * Robolectric tests for two team list screens: a user's teams, and the voice teams related to a
 * team. Both page through a PullToRefreshListView. Voice teams can be narrowed by
 * FilterVoiceGroupActivity, whose result is fed back through receiveResult. Paging uses
 * TeamManageTest.scrollToEnd on the inner ListView.
 */
package com.valnetec.coco.team_topic.activity;

import static com.valnetec.coco.team_topic.activity.TeamCreateTest.open;
import static com.valnetec.coco.team_topic.activity.TeamManageTest.scrollToEnd;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import com.valnetec.coco.R;
import com.valnetec.coco.ui.PullToRefreshListView;
import com.valnetec.coco.voice.activity.FilterVoiceGroupActivity;
import com.valnetec.core.manager.model.GameInfo;
import com.valnetec.core.manager.model.VoiceTeam;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import stub.GameStore;
import stub.StubServer;
import stub.TeamStore;
import stub.VoiceStore;
import unnamed.TeamInfo;

@RunWith(RobolectricTestRunner.class)
public class TeamListsTest {
    /**
     * Adds the user as a member without setting an owner, so the team counts among that user's
     * teams.
     */
    private static int teamWith(int uid, String name) {
        TeamInfo team = new TeamInfo();
        team.setName(name);
        int teamId = StubServer.get().store(TeamStore.class).putTeam(team);
        StubServer.get().store(TeamStore.class).addMember(teamId, uid);
        return teamId;
    }

    private static String title(Activity a) {
        return ((TextView) a.findViewById(R.id.common_header_title_middle)).getText().toString();
    }

    @Test
    public void aUsersTeamsComeTwentyAPageUnderOwnOrOthersTitle() {
        int other = StubServer.get().addUser("他");
        for (int i = 0; i < 25; i++) {
            teamWith(other, "圈" + i);
        }
        HisTeamListActivity a = open(HisTeamListActivity.class, new Intent().putExtra("req_uid", other));
        assertEquals("TA的圈子", title(a));
        PullToRefreshListView list = (PullToRefreshListView) a.findViewById(R.id.listView);
        assertEquals(20, list.getAdapter().getCount());
        scrollToEnd(list.getmListView());
        assertEquals(25, list.getAdapter().getCount());
        scrollToEnd(list.getmListView());
        assertEquals(25, list.getAdapter().getCount());

        // The signed-in user belongs to no team here, so their list is empty under their own
        // title.
        HisTeamListActivity mine = open(HisTeamListActivity.class, new Intent().putExtra("req_uid", StubServer.get().getSignedInUid()));
        assertEquals("我的圈子", title(mine));
        assertEquals(0, ((PullToRefreshListView) mine.findViewById(R.id.listView)).getAdapter().getCount());
    }

    @Test
    public void relatedVoiceTeamsComeFifteenAtATimeAndTakeTheFilter() {
        GameInfo game = new GameInfo();
        game.setmID(5);
        game.setmName("王者");
        StubServer.get().store(GameStore.class).addGame(game);
        int leader = StubServer.get().addUser("队长");
        int teamId = teamWith(leader, "圈");
        // Seventeen voice teams use game 5 and one uses game 6. Only game 5 is listed: 15 on the
        // first load, then the other 2. The title is the game's name followed by "队伍".
        for (int i = 0; i < 18; i++) {
            VoiceTeam vt = new VoiceTeam();
            vt.setmTitleName("队" + i);
            vt.setmGameID(i < 17 ? 5 : 6);
            vt.setmTeamLeaderId(leader);
            vt.setmSeatNum(5);
            // The first three teams have 4 of 5 seats taken and the rest are full. The free-seat
            // filter therefore leaves exactly 3.
            vt.setmOnlineNum(i < 3 ? 4 : 5);
            StubServer.get().store(VoiceStore.class).putTeam(vt);
        }
        Intent intent = new Intent().putExtra("team_id", teamId).putExtra("game_id", 5).putExtra("kind", 1);
        TeamRelativeVTListActivity a = open(TeamRelativeVTListActivity.class, intent);
        assertEquals("王者队伍", title(a));
        PullToRefreshListView list = (PullToRefreshListView) a.findViewById(R.id.activity_voice_team_list_view);
        assertEquals(15, list.getAdapter().getCount());
        scrollToEnd(list.getmListView());
        assertEquals(17, list.getAdapter().getCount());

        a.findViewById(R.id.title_bar_image_right).performClick();
        ShadowActivity.IntentForResult req = shadowOf(a).getNextStartedActivityForResult();
        FilterVoiceGroupActivity filter = open(FilterVoiceGroupActivity.class, req.intent);
        ((CheckBox) filter.findViewById(R.id.filter_free_seat)).setChecked(true);
        filter.findViewById(R.id.filter_confirm).performClick();
        // The filter screen's own result code and intent are handed back to the list screen, which
        // reloads with the filter.
        shadowOf(a).receiveResult(req.intent, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertEquals(3, list.getAdapter().getCount());
    }
}
