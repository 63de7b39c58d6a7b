/*
 * Robolectric tests for the admin popup on a topic's detail screen and for the team's delete list,
 * run against StubServer's team and topic stores. popup() opens the popup from the title bar's
 * right button and returns one of its views. confirm() accepts the latest alert dialog and runs
 * what it posts. Each test checks both the screen and the stored state: the pin flag, bans,
 * deleted topics, restored topics and the result returned to the caller.
 */
package com.valnetec.coco.team_topic;

import static com.valnetec.coco.team_topic.TopicTestData.me;
import static com.valnetec.coco.team_topic.TopicTestData.team;
import static com.valnetec.coco.team_topic.TopicTestData.topic;
import static com.valnetec.coco.team_topic.TopicTestData.topics;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.valnetec.coco.R;
import com.valnetec.coco.team_topic.activity.TeamManageDeleteListActivity;
import com.valnetec.coco.team_topic.activity.TopicDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import stub.StubServer;
import stub.TeamStore;

@RunWith(RobolectricTestRunner.class)
public class TopicAdminPopupFragmentTest {
    /**
     * Clicking the right title button adds the popup as a DialogFragment.
     * executePendingTransactions commits it at once, so the tag lookup finds it with its view
     * created.
     */
    private static View popup(TopicDetailActivity a, int id) {
        a.findViewById(R.id.title_bar_text_view_right).performClick();
        a.getSupportFragmentManager().executePendingTransactions();
        return ((DialogFragment) a.getSupportFragmentManager().findFragmentByTag("TopicAdminPopupFragment")).getView().findViewById(id);
    }

    /**
     * Ban and delete ask for confirmation first, and the stored change only happens after this
     * positive click and the looper run.
     */
    private static void confirm() {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void teamOwnerPinsBansAndDeletesATopic() {
        int author = StubServer.get().addUser("小明");
        int teamId = team("圈", me());
        int topicId = topic(author, teamId, "话题");
        // The team belongs to me(), so the admin entry is shown, and the topic's author is another
        // user, so ban is offered.
        TopicDetailActivity a = Robolectric.buildActivity(TopicDetailActivity.class,
                new Intent().putExtra("topic_id", topicId).putExtra("team_id", teamId)).setup().get();
        ShadowLooper.idleMainLooper();
        TextView title = (TextView) a.findViewById(R.id.topic_detail_title);

        // Pinning sets the stored flag, prefixes the title with [置顶] and closes the popup, so the
        // tag lookup then returns null.
        popup(a, R.id.view_top).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(topics().getTopic(topicId).top);
        assertEquals("[置顶] 话题", title.getText().toString());
        assertNull(a.getSupportFragmentManager().findFragmentByTag("TopicAdminPopupFragment"));
        // The reopened popup now shows the unpin label; it stays open and is reused for the ban
        // below without another popup() call.
        assertEquals("取消置顶", ((TextView) popup(a, R.id.text_top)).getText().toString());

        a.getSupportFragmentManager().findFragmentByTag("TopicAdminPopupFragment").getView()
                .findViewById(R.id.view_ban).performClick();
        confirm();
        assertTrue(StubServer.get().store(TeamStore.class).getBans(teamId).contains(author));

        // Delete removes the topic from the team, records it in the team's deleted list, and
        // finishes the screen with result code 2 and the topic id.
        popup(a, R.id.view_delete).performClick();
        a.getSupportFragmentManager().executePendingTransactions();
        confirm();
        assertNull(topics().getTopic(topicId));
        assertEquals(topicId, StubServer.get().store(TeamStore.class).getDeleted(teamId).get(0).id);
        assertTrue(a.isFinishing());
        assertEquals(2, shadowOf(a).getResultCode());
        assertEquals(topicId, shadowOf(a).getResultIntent().getIntExtra("topic_id", 0));
    }

    @Test
    public void aDeletedTopicIsRestoredFromTheDeleteList() {
        int teamId = team("圈", me());
        int first = topic(me(), teamId, "一");
        int second = topic(me(), teamId, "二");
        // The same intent object is reused; putExtra overwrites topic_id on each pass, so the loop
        // deletes the first topic and then the second.
        Intent detail = new Intent().putExtra("team_id", teamId);
        for (int id : new int[] {first, second}) {
            TopicDetailActivity a = Robolectric.buildActivity(TopicDetailActivity.class, detail.putExtra("topic_id", id)).setup().get();
            ShadowLooper.idleMainLooper();
            popup(a, R.id.view_delete).performClick();
            a.getSupportFragmentManager().executePendingTransactions();
            confirm();
        }
        TeamManageDeleteListActivity d = Robolectric.buildActivity(TeamManageDeleteListActivity.class, detail).setup().get();
        ShadowLooper.idleMainLooper();
        ListView list = (ListView) d.findViewById(R.id.delete_list);
        assertEquals(2, list.getAdapter().getCount());
        // Clicking row 0 selects it and the right title button restores it, leaving one row in the
        // list.
        list.getAdapter().getView(0, null, list).performClick();
        d.findViewById(R.id.title_bar_text_view_right).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, list.getAdapter().getCount());
        // The restored topic opens again with its title and is the only topic in the team, so row
        // 0 held the first deleted topic.
        TopicDetailActivity a = Robolectric.buildActivity(TopicDetailActivity.class, detail.putExtra("topic_id", first)).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals("一", ((TextView) a.findViewById(R.id.topic_detail_title)).getText().toString());
        assertEquals(first, topics().getTeamTopics(teamId).get(0).id);
        assertEquals(1, topics().getTeamTopics(teamId).size());
    }

    @Test
    public void membersGetNoAdminEntryAndAuthorsCannotBeBannedByThemselves() {
        // The owner is another user, so me() starts as a plain member with no admin entry.
        int teamId = team("圈", StubServer.get().addUser("圈主"));
        int topicId = topic(me(), teamId, "我的");
        TopicDetailActivity a = Robolectric.buildActivity(TopicDetailActivity.class,
                new Intent().putExtra("topic_id", topicId).putExtra("team_id", teamId)).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, a.findViewById(R.id.title_bar_text_view_right).getVisibility());
        // After being made a manager and refreshing, me() gets the entry, but the ban item stays
        // hidden because me() wrote the topic.
        StubServer.get().store(TeamStore.class).addManager(teamId, me());
        a.refresh();
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, a.findViewById(R.id.title_bar_text_view_right).getVisibility());
        assertEquals(View.GONE, popup(a, R.id.view_ban).getVisibility());
    }
}
