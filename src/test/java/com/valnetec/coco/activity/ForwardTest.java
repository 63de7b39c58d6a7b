/*
 * Tests forwarding content to a conversation, using in-memory stores on the stub server. Each test
 * fills contacts, groups and conversations, starts ForwardActivity from MainActivity through its
 * static starters, and follows the started intents into the next screen. Picking a target opens a
 * confirm dialog titled with the target and showing a preview. Its positive button sends a message
 * to that conversation, while empty content only gives a failure toast. Search, the friend and
 * group pickers, and previews of group and topic cards are covered too.
 */
package com.valnetec.coco.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.valnetec.coco.R;
import com.valnetec.coco.ui.QuickLocationListViewLayout;
import com.valnetec.core.manager.model.ContactInfo;
import com.valnetec.core.manager.model.GroupInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stub.ChatStore;
import stub.ContactStore;
import stub.StubServer;
import stub.TopicStore;

@RunWith(RobolectricTestRunner.class)
public class ForwardTest {
    /**
     * Used only as the screen that ForwardActivity is started from; startNext reads the next
     * intent it started.
     */
    private MainActivity host;
    /**
     * Id the contact store gave the first group; the tests expect Beta群, added right after it, to
     * have alphaGroup + 1.
     */
    private int alphaGroup;

    private static ContactStore contacts() {
        return StubServer.get().store(ContactStore.class);
    }

    private static ChatStore chats() {
        return StubServer.get().store(ChatStore.class);
    }

    private static void addFriend(int uid, String nickname, String remark) {
        ContactInfo contact = new ContactInfo();
        contact.setUid(uid);
        contact.setNickname(nickname);
        contact.setRemark(remark);
        // The index letter is the nickname's first character upper-cased, so bob gets B.
        contact.setFirstLocationChar(nickname.substring(0, 1).toUpperCase());
        contacts().addContact(contact);
    }

    private static int addGroup(String name) {
        GroupInfo group = new GroupInfo();
        group.setGroup_name(name);
        return contacts().addGroup(group);
    }

    @Before
    public void setUp() {
        host = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Alice has a remark and bob has none; the friend picker's confirm is titled with the
        // remark, and search matches it.
        addFriend(501, "Alice", "队长");
        addFriend(502, "bob", null);
        alphaGroup = addGroup("Alpha群");
        addGroup("Beta群");
    }

    /**
     * Asserts that the next activity started from from has the given type and builds it from that
     * same intent, so its extras arrive. It then idles the main looper so posted loading has run
     * before any assertion.
     */
    private <T extends Activity> T startNext(Class<T> type, Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /**
     * Checks the newest alert dialog's title and message, presses its positive button and lets the
     * posted work run.
     */
    private static AlertDialog confirmLatest(String title, String message) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(title, shadowOf(dialog).getTitle().toString());
        assertEquals(message, shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        return dialog;
    }

    /**
     * Sends a lone ACTION_UP at 0,0 with no ACTION_DOWN; openPicker uses it to trigger the add
     * button.
     */
    private static void release(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
        ShadowLooper.idleMainLooper();
    }

    /**
     * Lists one result section by name, in adapter order: friends by nickname, groups by group
     * name; a child of any other type fails the cast.
     */
    private static List<String> names(ExpandableListAdapter adapter, int group) {
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < adapter.getChildrenCount(group); i++) {
            Object child = adapter.getChild(group, i);
            names.add(child instanceof ContactInfo ? ((ContactInfo) child).getNickname() : ((GroupInfo) child).getGroup_name());
        }
        return names;
    }

    @Test
    public void forwardListsFriendChatsAndGroupsAndSendsToTheConfirmedOne() {
        chats().addConversation(3, 9, "系统");
        chats().addConversation(1, 777, "路人");
        chats().addConversation(2, alphaGroup, "Alpha群");
        chats().addConversation(1, 501, "Alice");
        // The last argument, 4, comes back as the sent message's forwardType.
        ForwardActivity.startForwardWithType(host, 1, "hello", null, 4);
        ForwardActivity a = startNext(ForwardActivity.class, host);

        assertEquals("分享", ((TextView) a.findViewById(R.id.title_bar_title)).getText().toString());
        ListView list = (ListView) a.findViewById(R.id.bindPhoneListView);
        // Four conversations are stored but only two are listed; Alice is row 0. The type-3
        // conversation and uid 777, who is not a stored friend, are not counted.
        assertEquals(2, list.getAdapter().getCount());
        list.performItemClick(null, 0, 0);
        confirmLatest("Alice", "hello");

        List<ChatStore.Message> sent = chats().getMessages(1, 501);
        assertEquals(1, sent.size());
        assertEquals("hello", sent.get(0).data);
        assertEquals(4, sent.get(0).forwardType);
        assertEquals("已发送", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
    }

    @Test
    public void nothingIsSentWithNoContentOrNoConversationPicked() {
        chats().addConversation(2, alphaGroup, "Alpha群");
        ForwardActivity.startForward(host, 1, null);
        ForwardActivity a = startNext(ForwardActivity.class, host);

        // Send before any row is picked only toasts. Content was null, so the confirm shows an
        // empty message, and accepting it sends nothing and leaves the screen open.
        a.findViewById(R.id.send).performClick();
        assertEquals("请选择会话", ShadowToast.getTextOfLatestToast());
        ((ListView) a.findViewById(R.id.bindPhoneListView)).performItemClick(null, 0, 0);
        a.findViewById(R.id.send).performClick();
        confirmLatest("Alpha群", "");

        assertEquals(0, chats().getMessages(2, alphaGroup).size());
        assertEquals("发送失败", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
    }

    @Test
    public void searchFiltersFriendsAndGroupsAndForwardsToAResult() {
        chats().addConversation(3, 9, "系统");
        chats().addConversation(1, 501, "Alice");
        // This starter takes data plus a separate preview text: the confirm shows the preview,
        // while the stored message carries the data.
        ForwardActivity.startForward(host, 1, "data", "看看这个");
        ForwardActivity forward = startNext(ForwardActivity.class, host);
        // The title bar's right button opens the search screen.
        forward.findViewById(R.id.title_bar_right).performClick();
        ForwardSearchActivity a = startNext(ForwardSearchActivity.class, forward);

        // Only Alice's conversation is listed; the type-3 one is left out here too.
        assertEquals(1, ((ListView) a.findViewById(R.id.conversation_list)).getAdapter().getCount());
        EditText search = (EditText) a.findViewById(R.id.search);
        ExpandableListAdapter results = ((ExpandableListView) a.findViewById(R.id.group_list)).getExpandableListAdapter();
        View empty = a.findViewById(R.id.empty);

        // Matching ignores case: AL finds friend Alice in section 0 and group Alpha群 in section 1.
        search.setText("AL");
        assertEquals(Arrays.asList("Alice"), names(results, 0));
        assertEquals(Arrays.asList("Alpha群"), names(results, 1));
        assertEquals(View.GONE, empty.getVisibility());
        // A friend's remark is searched too, so this finds Alice while no group matches.
        search.setText("队");
        assertEquals(Arrays.asList("Alice"), names(results, 0));
        assertEquals(0, results.getChildrenCount(1));
        search.setText("zz");
        assertEquals(View.VISIBLE, empty.getVisibility());
        search.setText("a");
        // Cancel clears the text and both sections and hides the empty view, even though the last
        // query had matches.
        a.findViewById(R.id.cancel).performClick();
        assertEquals("", search.getText().toString());
        assertEquals(0, results.getChildrenCount(0));
        assertEquals(0, results.getChildrenCount(1));
        assertEquals(View.GONE, empty.getVisibility());

        // A friend added after the screen loaded stays unfound until startReloadContacts fetches
        // the contacts again.
        addFriend(503, "Carl", null);
        search.setText("carl");
        assertEquals(0, results.getChildrenCount(0));
        ForwardSearchActivity.startReloadContacts(a);
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("Carl"), names(results, 0));

        search.setText("beta");
        ((ExpandableListView) a.findViewById(R.id.group_list)).performItemClick(null, 2, 0);
        confirmLatest("Beta群", "看看这个");
        assertEquals("data", chats().getMessages(2, alphaGroup + 1).get(0).data);
        // The new Beta群 conversation is first in the store's list.
        assertEquals("Beta群", chats().getConversations().get(0).getTitle());
        assertTrue(a.isFinishing());
    }

    @Test
    public void groupAndTopicCardsPreviewByNameAndTitle() {
        // Three cards are sent to Alice, and each confirm must preview the third column. A card
        // with group_name shows that name, a stored topic shows its title, and unknown topic id
        // 999 shows the fallback text.
        chats().addConversation(1, 501, "Alice");
        int topic = StubServer.get().store(TopicStore.class).addTopic(501, 1, "周末开黑", "来", new ArrayList<String>());
        String[][] cards = {{"5", "{\"group_uid\":" + alphaGroup + ",\"group_name\":\"Alpha群\"}", "Alpha群"},
                {"7", "{\"topic_id\":" + topic + "}", "周末开黑"}, {"7", "{\"topic_id\":999}", "[话题]"}};
        for (String[] card : cards) {
            ForwardActivity.startForwardWithType(host, Integer.parseInt(card[0]), card[1], null, 0);
            ForwardActivity a = startNext(ForwardActivity.class, host);
            ((ListView) a.findViewById(R.id.bindPhoneListView)).performItemClick(null, 0, 0);
            a.findViewById(R.id.send).performClick();
            confirmLatest("Alice", card[2]);
        }
        assertEquals(3, chats().getMessages(1, 501).size());
    }

    /**
     * Triggers the add button, picks the given item in the list dialog that appears and returns
     * the view of the fragment now in the content frame: item 0 gives the friend picker, item 1
     * the group picker.
     */
    private static View openPicker(ForwardActivity a, int item) {
        release(a.findViewById(R.id.add_button));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        ShadowLooper.idleMainLooper();
        return a.getSupportFragmentManager().findFragmentById(android.R.id.content).getView();
    }

    @Test
    public void friendAndGroupPickersForwardToThePickedOne() {
        ForwardActivity.startForward(host, 2, "pic");
        ForwardActivity a = startNext(ForwardActivity.class, host);
        View picker = openPicker(a, 0);
        assertEquals("选择好友", ((TextView) picker.findViewById(R.id.title_bar_title)).getText().toString());
        ListView friends = ((QuickLocationListViewLayout) picker.findViewById(R.id.location_char_list)).getmListView();
        // Both friends are listed; Done with none selected only toasts.
        assertEquals(2, friends.getAdapter().getCount());
        View done = picker.findViewById(R.id.title_bar_right);
        done.performClick();
        assertEquals("请选择好友", ShadowToast.getTextOfLatestToast());
        friends.performItemClick(null, 0, 0);
        done.performClick();
        // The confirm is titled with Alice's remark, not her nickname, and the stored message
        // keeps type 2 as passed to startForward.
        confirmLatest("队长", "pic");
        assertEquals(2, chats().getMessages(1, 501).get(0).type);
        assertTrue(a.isFinishing());

        ForwardActivity.startForward(host, 2, "pic2");
        a = startNext(ForwardActivity.class, host);
        ListView groups = (ListView) openPicker(a, 1).findViewById(R.id.bindPhoneListView);
        assertEquals(2, groups.getAdapter().getCount());
        // The group row is clicked through its own view from getView, not through
        // performItemClick; row 1 is Beta群.
        groups.getAdapter().getView(1, null, groups).performClick();
        confirmLatest("Beta群", "pic2");
        assertEquals("pic2", chats().getMessages(2, alphaGroup + 1).get(0).data);
        assertTrue(a.isFinishing());
    }
}
