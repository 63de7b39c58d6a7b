/*
 * Robolectric tests for the topic list screens, with data seeded into StubServer through the
 * TopicTestData helpers. Each test seeds teams, topics, replies or collections, then opens a
 * screen with open(). It checks the rows of that screen's PullToRefreshListView through row(), and
 * checks the intents the screen starts. Paging is driven by TopicTestData.scrollToEnd, and later
 * loads are awaited by idling the main looper. Each check therefore depends on seeding coming
 * before the screen is opened. The exception is a change made afterwards that the screen is
 * expected to pick up by refresh or by an event.
 */
package com.valnetec.coco.team_topic;

import static com.valnetec.coco.team_topic.TopicTestData.me;
import static com.valnetec.coco.team_topic.TopicTestData.team;
import static com.valnetec.coco.team_topic.TopicTestData.topic;
import static com.valnetec.coco.team_topic.TopicTestData.topics;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.TextView;

import com.valnetec.coco.R;
import com.valnetec.coco.team_topic.activity.HisTopicListActivity;
import com.valnetec.coco.team_topic.activity.ReminderMyCollectionActivity;
import com.valnetec.coco.team_topic.activity.ReminderMyHistoryActivity;
import com.valnetec.coco.team_topic.activity.ReminderMyReplyActivity;
import com.valnetec.coco.team_topic.activity.ReminderMyTopicActivity;
import com.valnetec.coco.team_topic.activity.ReminderReplyMeActivity;
import com.valnetec.coco.team_topic.activity.TopicDetailActivity;
import com.valnetec.coco.ui.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;

import stub.StubServer;
import unnamed.DataCallback;
import unnamed.ServiceLocator;
import unnamed.TeamService;

@RunWith(RobolectricTestRunner.class)
public class TopicListsTest {
    /**
     * setup() runs the activity through create, start and resume. The looper is then idled so that
     * work posted during setup, such as delivered load results, has run before the caller reads
     * the adapter.
     */
    private static <T extends android.app.Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        ShadowLooper.idleMainLooper();
        return controller.get();
    }

    private static PullToRefreshListView list(android.app.Activity a, int id) {
        return (PullToRefreshListView) a.findViewById(id);
    }

    /**
     * Builds a fresh view for position i by passing a null convertView, with the inner ListView as
     * parent. The cast requires each row view to be a TextView; any other row layout throws
     * ClassCastException.
     */
    static String row(PullToRefreshListView list, int i) {
        return ((TextView) list.getAdapter().getView(i, null, list.getmListView())).getText().toString();
    }

    @Test
    public void hisTopicsLoadPageAfterPage() {
        int other = StubServer.get().addUser("小明");
        int teamId = team("圈", other);
        // Sixteen topics is one more than the 15 the first load shows, so the second page holds
        // exactly one topic.
        for (int i = 1; i <= 16; i++) {
            topic(other, teamId, "话题" + i);
        }
        HisTopicListActivity a = open(HisTopicListActivity.class,
                new Intent().putExtra("req_uid", Integer.valueOf(other)));
        PullToRefreshListView list = list(a, R.id.lvHistTopicList);
        assertEquals(15, list.getAdapter().getCount());
        // Rows come newest first, so the last topic added ("话题16") is row 0 and "话题1" ends up at
        // index 15.
        assertEquals("话题16", row(list, 0));
        TopicTestData.scrollToEnd(list);
        assertEquals(16, list.getAdapter().getCount());
        assertEquals("话题1", row(list, 15));
        // A third scroll at the end must not add rows or repeat the last page; the count stays 16.
        TopicTestData.scrollToEnd(list);
        assertEquals(16, list.getAdapter().getCount());
    }

    @Test
    public void myTopicOpensAndIsRemovedWhenDeletedThere() {
        int teamId = team("圈", me());
        topic(me(), teamId, "我的一");
        int second = topic(me(), teamId, "我的二");
        ReminderMyTopicActivity a = open(ReminderMyTopicActivity.class, new Intent());
        PullToRefreshListView list = list(a, R.id.lvHistTopicList);
        assertEquals(2, list.getAdapter().getCount());
        // Row 0 is the newer topic, "second". Clicking it starts TopicDetailActivity for a result,
        // with that id in topic_id.
        list.getAdapter().getView(0, null, list.getmListView()).performClick();
        Intent started = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(TopicDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(second, started.getIntExtra("topic_id", 0));
        // Feeding back result code 2 with the same topic_id makes the list drop that topic, so 2
        // rows become 1 and only "我的一" is left.
        shadowOf(a).receiveResult(started, 2, new Intent().putExtra("topic_id", second));
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("我的一", row(list, 0));
    }

    @Test
    public void repliesToMeRefreshOpenAndClear() {
        int other = StubServer.get().addUser("小红");
        int teamId = team("圈", me());
        int topicId = topic(me(), teamId, "我的话题");
        topics().addReply(other, topicId, -1, "第一条", new ArrayList<String>());
        // A reply written by the signed-in user on their own topic is not listed here, which is
        // why the first load counts 1 and not 2.
        topics().addReply(me(), topicId, -1, "我自己的", new ArrayList<String>());
        ReminderReplyMeActivity a = open(ReminderReplyMeActivity.class, new Intent());
        PullToRefreshListView list = list(a, R.id.lvReplyMe);
        assertEquals(1, list.getAdapter().getCount());
        topics().addReply(other, topicId, -1, "第二条", new ArrayList<String>());
        // A reply added after the screen opened only appears after startRefresh plus a looper
        // idle. It becomes row 0, shown as the sender's name, a full-width colon, and the text.
        list.startRefresh();
        ShadowLooper.idleMainLooper();
        assertEquals("小红：第二条", row(list, 0));
        // The click goes through the inner ListView with position 0. The started intent must carry
        // both the topic id and its team id.
        list.getmListView().performItemClick(null, 0, 0);
        Intent started = shadowOf(a).getNextStartedActivity();
        assertEquals(topicId, started.getIntExtra("topic_id", 0));
        assertEquals(teamId, started.getIntExtra("team_id", 0));

        // The right title-bar button asks for confirmation first. Only the positive button clears,
        // which empties the list, disables the button and removes the replies from the server
        // store.
        a.findViewById(R.id.title_bar_image_right).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(0, list.getAdapter().getCount());
        assertFalse(a.findViewById(R.id.title_bar_image_right).isEnabled());
        assertTrue(topics().getRepliesTo(me(), -1, 10).isEmpty());
    }

    @Test
    public void historyListsOpenedTopicsUntilCleared() {
        int teamId = team("圈", me());
        int first = topic(me(), teamId, "看过一");
        topic(me(), teamId, "看过二");
        // Only opening TopicDetailActivity records a topic in history, so the second topic, never
        // opened, is absent and the list holds one row.
        Robolectric.buildActivity(TopicDetailActivity.class, new Intent().putExtra("topic_id", first)).setup();
        ShadowLooper.idleMainLooper();
        ReminderMyHistoryActivity a = open(ReminderMyHistoryActivity.class, new Intent());
        PullToRefreshListView list = list(a, R.id.listView);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("看过一", row(list, 0));
        a.findViewById(R.id.title_bar_image_right).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(0, list.getAdapter().getCount());
        assertFalse(a.findViewById(R.id.title_bar_image_right).isEnabled());
    }

    @Test
    public void collectionsFollowCollectEventsAndEditModeDrops() {
        int teamId = team("圈", me());
        final int topicId = topic(me(), teamId, "收藏的");
        ReminderMyCollectionActivity a = open(ReminderMyCollectionActivity.class, new Intent());
        PullToRefreshListView list = list(a, R.id.listView);
        assertEquals(0, list.getAdapter().getCount());
        // The collection goes through TeamService and not the store. The already open screen,
        // which showed 0 rows, must update on the resulting event without a refresh.
        ServiceLocator.get(TeamService.class).collectTopic(topicId, true, new DataCallback<Boolean>(this) {
            protected void onSuccess(Boolean data) {
            }
        });
        ShadowLooper.idleMainLooper();
        assertEquals("收藏的", row(list, 0));
        // The right button switches to edit mode, where each row gets the "[删除] " prefix.
        a.findViewById(R.id.title_bar_image_right).performClick();
        assertEquals("[删除] 收藏的", row(list, 0));
        // In edit mode a row click removes the collection, both from the list and from the
        // server's collections.
        list.getAdapter().getView(0, null, list.getmListView()).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(0, list.getAdapter().getCount());
        assertTrue(topics().getCollections(me(), -1, 15).isEmpty());
    }

    @Test
    public void myRepliesPageByCursor() {
        int teamId = team("圈", me());
        int topicId = topic(me(), teamId, "话题");
        // Twelve replies against a page of 10 leaves 2 for the second page. The oldest, "回复1", is
        // last at index 11.
        for (int i = 1; i <= 12; i++) {
            topics().addReply(me(), topicId, -1, "回复" + i, new ArrayList<String>());
        }
        ReminderMyReplyActivity a = open(ReminderMyReplyActivity.class, new Intent());
        PullToRefreshListView list = list(a, R.id.lvMyReply);
        assertEquals(10, list.getAdapter().getCount());
        TopicTestData.scrollToEnd(list);
        assertEquals(12, list.getAdapter().getCount());
        assertEquals("回复1", row(list, 11));
    }
}
