/*
 * Covers group screens against stub stores. Sharing a group or topic either records a share on a
 * channel or starts ForwardActivity with a JSON card. GroupBindingActivity shows a wizard or a
 * team editor and binds, changes and removes a group's team, and GroupCategoryActivity shows and
 * saves a group's type and game. A menu, a long-press dialog and two fragment layouts are checked
 * as well. setUp stores one game, id 7, which the group and team data refer to.
 */
package com.valnetec.coco.activity.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.valnetec.coco.R;
import com.valnetec.coco.activity.ForwardActivity;
import com.valnetec.coco.activity.MainActivity;
import com.valnetec.coco.fragment.group.GroupBindingTWizFragment;
import com.valnetec.coco.fragment.group.GroupDetailFragment;
import com.valnetec.coco.fragment.group.ModifyGroupTeamRelevanceFragment;
import com.valnetec.coco.fragment.group.ShareGroupFragment;
import com.valnetec.coco.fragment.team.TeamManageFragment;
import com.valnetec.coco.ui.dialog.ChatLongClickDialogFragment;
import com.valnetec.coco.ui.dialog.TopicShareChooseDialog;
import com.valnetec.core.manager.model.GameInfo;
import com.valnetec.core.manager.model.GroupInfo;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stub.ContactStore;
import stub.GameStore;
import stub.ShareStub;
import stub.StubServer;
import stub.TeamStore;
import unnamed.ChatLongClickCallback;
import unnamed.TeamInfo;

@RunWith(RobolectricTestRunner.class)
public class GroupTest {
    private MainActivity host;
    /**
     * Kept so a test can pause and resume MainActivity, after which an attached group detail shows
     * the new binding.
     */
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        host = controller.get();
        GameInfo game = new GameInfo();
        game.setmID(7);
        game.setmName("王者荣耀");
        StubServer.get().store(GameStore.class).addGame(game);
    }

    /**
     * bar holds the bound team id, 0 for none, and the game id goes in as a one-element JSON
     * array, or null.
     */
    private static int addGroup(String name, int bar, int type, Integer gameId) {
        GroupInfo group = new GroupInfo();
        group.setGroup_name(name);
        group.setBar(bar);
        group.setType(type);
        group.setmGameIDJsonArray(gameId == null ? null : new JSONArray().put(gameId));
        return StubServer.get().store(ContactStore.class).addGroup(group);
    }

    private static GroupInfo group(int uid) {
        return StubServer.get().store(ContactStore.class).getGroup(uid);
    }

    private static List<ShareStub.Share> shares() {
        return StubServer.get().store(ShareStub.class).getShares();
    }

    /**
     * Shows the dialog under the tag dialog on MainActivity, runs the pending transaction and
     * returns its view for clicks.
     */
    private View show(DialogFragment dialog) {
        dialog.show(host.getSupportFragmentManager(), "dialog");
        ShadowLooper.idleMainLooper();
        return dialog.getView();
    }

    /**
     * Asserts that the next started activity is ForwardActivity and returns its intent for the
     * extras.
     */
    private Intent nextStarted() {
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(ForwardActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void groupAndTopicShareGoToTheChannelsOrIntoTheForward() throws Exception {
        int uid = addGroup("Alpha群", 0, 1, null);
        // This channel button records a share for the group.
        show(ShareGroupFragment.newInstance(null, "来加群", uid, "http://img/1")).findViewById(R.id.fragment_share_topic_to_qzone_chan_button_id).performClick();
        ShadowLooper.idleMainLooper();
        // The forward button starts ForwardActivity with type 5 and JSON data holding the group's
        // name.
        show(ShareGroupFragment.newInstance(null, "来加群", uid, null)).findViewById(R.id.fragment_share_forward_to_channel_id_button_id).performClick();
        Intent intent = nextStarted();
        assertEquals(5, intent.getIntExtra("type", 0));
        assertEquals("Alpha群", new JSONObject(intent.getStringExtra("data")).getString("group_name"));

        show(TopicShareChooseDialog.newInstance("好话题", 12, null)).findViewById(R.id.moments).performClick();
        ShadowLooper.idleMainLooper();
        // After the topic is forwarded, no fragment with the dialog tag remains, as checked below.
        show(TopicShareChooseDialog.newInstance("好话题", 12, null)).findViewById(R.id.forward).performClick();
        ShadowLooper.idleMainLooper();
        intent = nextStarted();
        assertEquals(7, intent.getIntExtra("type", 0));
        assertEquals(12, new JSONObject(intent.getStringExtra("data")).getInt("topic_id"));
        assertTrue(host.getSupportFragmentManager().findFragmentByTag("dialog") == null);

        // Only the two channel buttons recorded shares, in click order; the forward buttons added
        // none.
        List<ShareStub.Share> shares = shares();
        assertEquals(2, shares.size());
        assertEquals(Arrays.asList(2, uid, "FROM_GROUP", "来加群"),
                Arrays.<Object>asList(shares.get(0).channel, shares.get(0).id, shares.get(0).from, shares.get(0).title));
        assertEquals(Arrays.asList(1, 12, "FROM_TOPIC_DETAIL", "好话题"),
                Arrays.<Object>asList(shares.get(1).channel, shares.get(1).id, shares.get(1).from, shares.get(1).title));
    }

    /**
     * Starts the binding screen for a group id and returns the fragment it placed in
     * content_frame, or null if there is none.
     */
    private Object bindingFragmentFor(int groupId) {
        GroupBindingActivity.start(host, groupId);
        GroupBindingActivity a = Robolectric.buildActivity(GroupBindingActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        return a.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    @Test
    public void groupBindingShowsTheWizardOrTheTeamEditor() {
        // A group with a bar set gets the team editor, one without gets the wizard, and unknown id
        // 99 gets no fragment.
        assertTrue(bindingFragmentFor(addGroup("有队", 3, 2, 7)) instanceof ModifyGroupTeamRelevanceFragment);
        Object wizard = bindingFragmentFor(addGroup("无队", 0, 1, null));
        assertTrue(wizard instanceof GroupBindingTWizFragment);
        ShadowLooper.idleMainLooper();
        // No team was stored in this test, so the wizard shows its empty view once loading has
        // run.
        assertEquals(View.VISIBLE, ((GroupBindingTWizFragment) wizard).getView().findViewById(R.id.group_binding_empty).getVisibility());
        assertNull(bindingFragmentFor(99));
    }

    /**
     * A team counts as mine only if the signed-in uid is added as a member; the binding list shows
     * only those.
     */
    private static int addTeam(String name, boolean mine) {
        TeamInfo team = new TeamInfo();
        team.setName(name);
        int id = StubServer.get().store(TeamStore.class).putTeam(team);
        if (mine) {
            StubServer.get().store(TeamStore.class).addMember(id, StubServer.get().getSignedInUid());
        }
        return id;
    }

    private GroupBindingActivity openBinding(GroupDetailFragment detail) {
        detail.getView().findViewById(R.id.group_detail_team).performClick();
        GroupBindingActivity a = Robolectric.buildActivity(GroupBindingActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();
        return a;
    }

    @Test
    public void aGroupIsBoundToOneOfMyTeamsThenChangedAndUnbound() {
        int first = addTeam("A队", true);
        addTeam("外队", false);
        int second = addTeam("B队", true);
        int uid = addGroup("Alpha群", 0, 1, null);
        GroupDetailFragment detail = GroupDetailFragment.newInstance(uid);
        // Uses the platform fragment manager; commitNow makes the view exist before it is read.
        host.getFragmentManager().beginTransaction().add(android.R.id.content, detail).commitNow();
        assertEquals("关联队伍：无", text(detail.getView(), R.id.group_detail_team));

        GroupBindingActivity binding = openBinding(detail);
        ListView teams = (ListView) binding.findViewById(R.id.group_binding_teams);
        assertEquals(2, teams.getAdapter().getCount());
        // 外队 is not listed, so the rows are A队 then B队, and row 1 binds B队.
        teams.performItemClick(null, 1, 0);
        ShadowLooper.idleMainLooper();
        assertEquals(second, group(uid).getBar());
        assertTrue(binding.isFinishing());
        // Resuming the host makes the detail read the binding again.
        controller.pause().resume();
        assertEquals("关联队伍：B队", text(detail.getView(), R.id.group_detail_team));

        binding = openBinding(detail);
        assertEquals("B队", text(binding.getWindow().getDecorView(), R.id.group_bound_team));
        // With a team bound, the screen names it, and the change button brings back the team list;
        // row 0 then rebinds to A队.
        binding.findViewById(R.id.group_binding_change).performClick();
        ShadowLooper.idleMainLooper();
        ((ListView) binding.findViewById(R.id.group_binding_teams)).performItemClick(null, 0, 0);
        ShadowLooper.idleMainLooper();
        assertEquals(first, group(uid).getBar());

        // Remove sets bar back to 0 and toasts.
        openBinding(detail).findViewById(R.id.group_binding_remove).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(0, group(uid).getBar());
        assertEquals("已解除关联", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Builds the intent by hand with group_uid, enter_from_where and team_id, and sets the class
     * by name.
     */
    private static GroupCategoryActivity category(int groupId, String from, int teamId) {
        Intent intent = new Intent().putExtra("group_uid", groupId).putExtra("enter_from_where", from).putExtra("team_id", teamId);
        intent.setClassName("com.valnetec.coco", GroupCategoryActivity.class.getName());
        return Robolectric.buildActivity(GroupCategoryActivity.class, intent).setup().get();
    }

    @Test
    public void categoryShowsTheGameAndSavesTalk() {
        // Type 2 with game 7 shows that game's name and logo.
        int uid = addGroup("Alpha群", 0, 2, 7);
        GroupCategoryActivity a = category(uid, "group_detail", 0);
        assertEquals("王者荣耀", text(a.getWindow().getDecorView(), R.id.the_game_name));
        assertEquals(View.VISIBLE, a.findViewById(R.id.game_logo).getVisibility());

        // The second radio hides the game; OK then saves type 3 with an empty game array and shows
        // an info dialog, whose button closes the screen.
        a.findViewById(R.id.radio_two).performClick();
        assertEquals(View.GONE, a.findViewById(R.id.the_game_name).getVisibility());
        a.findViewById(R.id.btn_ok).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(3, group(uid).getType());
        assertEquals(0, group(uid).getmGameIDJsonArray().length());
        Dialog info = GroupCategoryActivity.getInfoDialog(a);
        assertTrue(info.isShowing());
        info.findViewById(R.id.tv_group_goto_write_info).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void fromGroupCreationTheTeamsGameIsTaken() throws Exception {
        // The team's type string 7 is the game id, so from group creation the group, which had no
        // game, is saved with type 2 and game 7.
        TeamInfo team = new TeamInfo();
        team.setTeamType("7");
        int teamId = StubServer.get().store(TeamStore.class).putTeam(team);
        int uid = addGroup("新群", 0, 1, null);
        GroupCategoryActivity a = category(uid, "create_group", teamId);
        assertEquals("王者荣耀", text(a.getWindow().getDecorView(), R.id.the_game_name));
        a.findViewById(R.id.btn_ok).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(2, group(uid).getType());
        assertEquals(7, group(uid).getmGameIDJsonArray().getInt(0));
    }

    @Test
    public void withNoCategoryLeavingAsksFirstAndOkNeedsAChoice() throws Exception {
        int uid = addGroup("新群", 0, 1, null);
        GroupCategoryActivity a = category(uid, "group_detail", 0);
        // OK with no type chosen only toasts. Back then asks for confirmation, and its positive
        // button just closes the dialog, leaving the screen open.
        a.findViewById(R.id.btn_ok).performClick();
        assertEquals("请选择群组类型", ShadowToast.getTextOfLatestToast());

        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Dialog confirm = GroupCategoryActivity.getConfirmDialog(a);
        assertTrue(confirm.isShowing());
        assertEquals("请选择群组类型", text(confirm.getWindow().getDecorView(), R.id.tv_dialog_group_title));
        assertFalse(a.isFinishing());
        confirm.findViewById(R.id.tv_dialog_group_positive).performClick();
        assertFalse(confirm.isShowing());

        // radio_one opens a game list whose item 0 is the one stored game, id 7.
        a.findViewById(R.id.radio_one).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        a.findViewById(R.id.btn_ok).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(7, group(uid).getmGameIDJsonArray().getInt(0));

        // The next group, uid + 1, already has type 3, so its back button closes without asking.
        addGroup("老群", 0, 3, null);
        a = category(uid + 1, "group_detail", 0);
        a.findViewById(R.id.title_bar).findViewById(R.id.left_back_button).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void groupMenuShowsItsFourItems() {
        GroupDetailMenuPop pop = new GroupDetailMenuPop();
        pop.show(host);
        ShadowLooper.idleMainLooper();
        ViewGroup menu = (ViewGroup) pop.getView();
        // Descends through single-child wrappers to the view that holds the items.
        while (menu.getChildCount() == 1) {
            menu = (ViewGroup) menu.getChildAt(0);
        }
        List<String> items = new ArrayList<String>();
        for (int i = 0; i < menu.getChildCount(); i++) {
            items.add(((TextView) menu.getChildAt(i)).getText().toString());
        }
        assertEquals(Arrays.asList("分享", "编辑", "邀请好友", "举报"), items);
    }

    /**
     * Shows the long-press dialog for a message type; the callback appends each option it reports
     * to chosen.
     */
    private View longPress(int type, final List<Integer> chosen) {
        ChatLongClickDialogFragment dialog = new ChatLongClickDialogFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        dialog.setArguments(args);
        ChatLongClickDialogFragment.setCallback(dialog, new ChatLongClickCallback() {
            public void onOptionClick(int option) {
                chosen.add(option);
            }
        });
        return show(dialog);
    }

    @Test
    public void chatLongPressOptionsReachTheCallback() {
        List<Integer> chosen = new ArrayList<Integer>();
        // For type 3 the first option is hidden, and the second reports 2 and closes the dialog.
        // For type 1 the first option shows and reports 1, so chosen ends as 2 then 1.
        View view = longPress(3, chosen);
        assertEquals(View.GONE, view.findViewById(R.id.first_option).getVisibility());
        assertEquals("转换为文字", text(view, R.id.second_option));
        view.findViewById(R.id.second_option).performClick();
        ShadowLooper.idleMainLooper();
        assertNull(host.getSupportFragmentManager().findFragmentByTag("dialog"));

        view = longPress(1, chosen);
        assertEquals(View.VISIBLE, view.findViewById(R.id.first_option).getVisibility());
        view.findViewById(R.id.first_option).performClick();
        assertEquals(Arrays.asList(2, 1), chosen);
    }

    @Test
    public void groupDetailAndTeamManageShowTheirLayouts() {
        // Both fragments go into the same content frame through the platform manager and are
        // looked up by tag.
        host.getFragmentManager().beginTransaction().add(android.R.id.content, new GroupDetailFragment(), "detail")
                .add(android.R.id.content, new TeamManageFragment(), "team").commitNow();
        assertEquals("群详情", text(host.getFragmentManager().findFragmentByTag("detail").getView(), R.id.group_detail_title));
        // The team fragment's root view is itself the text view.
        assertEquals("队伍管理", ((TextView) host.getFragmentManager().findFragmentByTag("team").getView()).getText().toString());
    }
}
