/*
 * Tests the pending-fight page, where members sign up for a scheduled plan, chat, and later move
 * into a started voice team, against StubServer's VoiceStore and GameStore. The static helpers do
 * the setup the tests share. plan seeds game 3 and a plan, and open launches PendingFightActivity
 * through startPendingFight from a created MainActivity. signUp, alarms and ring cover the
 * reminder alarm that a sign-up schedules. Store changes made while the page is open reach it
 * after a main-looper idle, which is how the push tests drive it.
 */
package com.valnetec.coco.voice.plan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.valnetec.coco.R;
import com.valnetec.coco.activity.MainActivity;
import com.valnetec.coco.ui.PullToRefreshListView;
import com.valnetec.coco.ui.dialog.RecommendTeamDialogFragment;
import com.valnetec.coco.voice.activity.PendingFightActivity;
import com.valnetec.coco.voice.activity.VoiceTeamRoomActivityNew;
import com.valnetec.core.manager.model.GameInfo;
import com.valnetec.core.manager.model.VoiceTeam;
import com.valnetec.core.manager.model.VoiceTeamPlan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stub.GameStore;
import stub.StubServer;
import stub.VoiceStore;
import unnamed.AudioFinishListener;
import unnamed.FaceItem;
import unnamed.ServiceLocator;
import unnamed.VoiceManager;
import unnamed.VoiceTeamMessage;

@RunWith(RobolectricTestRunner.class)
public class PendingFightTest {
    /**
     * One hour in milliseconds, used to place plan times ahead of now.
     */
    static final long HOUR = 3600 * 1000L;

    static VoiceStore store() {
        return StubServer.get().store(VoiceStore.class);
    }

    /**
     * Adds game 3 again on every call and stores a plan for it. Returns the plan id the store
     * assigns, which open and the store queries take.
     */
    static String plan(String title, int leader, long planTime) {
        GameInfo game = new GameInfo();
        game.setmID(3);
        game.setmName("王者");
        StubServer.get().store(GameStore.class).addGame(game);
        VoiceTeamPlan plan = new VoiceTeamPlan();
        plan.setmTitleName(title);
        plan.setmGameID(3);
        plan.setmTeamLeaderId(leader);
        plan.setmPlanTime(planTime);
        plan.setmGameServer("微信1区");
        return store().putPlan(plan);
    }

    static ActivityController<PendingFightActivity> open(String planId) {
        // create() alone is enough, because MainActivity only has to start the page; its next
        // started intent is then built as PendingFightActivity.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).create().get();
        PendingFightActivity.startPendingFight(main, planId);
        Intent intent = shadowOf(main).getNextStartedActivity();
        ActivityController<PendingFightActivity> c = Robolectric.buildActivity(PendingFightActivity.class, intent).setup();
        ShadowLooper.idleMainLooper();
        return c;
    }

    static String text(FragmentActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void click(FragmentActivity a, int id) {
        a.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void memberSeesThePlanSignsUpAndCancels() {
        int lea = StubServer.get().addUser("Lea");
        String id = plan("周六开黑", lea, System.currentTimeMillis() + 5 * HOUR);
        // Eight sign-ups, where only the member with i == 1 is set offline. That gives the online
        // count of 7 and the signed-up count of 8 asserted below.
        for (int i = 0; i < 8; i++) {
            int uid = StubServer.get().addUser("m" + i);
            store().signUp(id, uid);
            store().setOnline(uid, i != 1);
        }
        PendingFightActivity a = open(id).get();
        assertEquals("周六开黑", text(a, R.id.voice_team_title_textview));
        assertTrue(text(a, R.id.tv_pending_team_during).startsWith("约战时间 "));
        assertEquals("微信1区", text(a, R.id.tv_pending_team_area));
        assertEquals("在线人数 7", text(a, R.id.tv_pending_online_num));
        assertEquals("约战人数 8", text(a, R.id.tv_pending_voice_team_num));
        assertEquals("Lea", text(a, R.id.tv_pending_team_leader_name));
        LinearLayout avatars = (LinearLayout) a.findViewById(R.id.ll_voice_wrap);
        assertEquals(7, avatars.getChildCount());
        assertEquals(0.3f, avatars.getChildAt(1).getAlpha(), 0.01f);

        assertEquals("报名", text(a, R.id.btn_pending_join));
        // The same button signs up and cancels. The first click adds the signed-in uid and raises
        // the count to 9; the second removes it and restores the label.
        click(a, R.id.btn_pending_join);
        assertTrue(store().getSignUps(id).contains(StubServer.get().getSignedInUid()));
        assertEquals("取消报名", text(a, R.id.btn_pending_join));
        assertEquals("约战人数 9", text(a, R.id.tv_pending_voice_team_num));
        click(a, R.id.btn_pending_join);
        assertFalse(store().getSignUps(id).contains(StubServer.get().getSignedInUid()));
        assertEquals("报名", text(a, R.id.btn_pending_join));

        // The order icon and the invite button only start activities, checked through their
        // extras: team_id carries the plan id, and plan carries a parcelable.
        click(a, R.id.im_pendind_order);
        assertEquals(id, shadowOf(a).getNextStartedActivity().getStringExtra("team_id"));
        click(a, R.id.btn_pending_invite);
        assertNotNull(shadowOf(a).getNextStartedActivity().getParcelableExtra("plan"));
    }

    /** Signs up for a plan at time; its reminder is set for then. */
    static ActivityController<PendingFightActivity> signUp(String id, long time) {
        ActivityController<PendingFightActivity> c = open(id);
        click(c.get(), R.id.btn_pending_join);
        // peekNextScheduledAlarm reads the earliest alarm without removing it; a sign-up must have
        // scheduled it at exactly the plan time.
        ShadowAlarmManager.ScheduledAlarm alarm = alarms().peekNextScheduledAlarm();
        assertEquals(time, alarm.triggerAtTime);
        return c;
    }

    static ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));
    }

    static void ring() throws Exception {
        // Fires the alarm by sending its PendingIntent directly, because the shadow AlarmManager
        // only records alarms. Idling then lets whatever the intent targets run.
        alarms().peekNextScheduledAlarm().operation.send();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void planReminderInTheAppAsksToOpenThePlan() throws Exception {
        long time = System.currentTimeMillis() + HOUR;
        String id = plan("夜战", StubServer.get().addUser("Lea"), time);
        PendingFightActivity a = signUp(id, time).get();
        ring();
        // With the page in the foreground the reminder is a dialog. Its positive button opens the
        // plan with the plan id in the id extra.
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("你报名的约战[夜战]到时间了，去看看吗？", shadowOf(ask).getMessage().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(id, shadowOf(a).getNextStartedActivity().getStringExtra("id"));
    }

    @Test
    public void planReminderInTheBackgroundNotifiesAndCancelDropsIt() throws Exception {
        long time = System.currentTimeMillis() + HOUR;
        String id = plan("夜战", StubServer.get().addUser("Lea"), time);
        // Pausing and stopping the page puts it in the background, so the same alarm instead posts
        // one notification whose content intent carries the plan id.
        ActivityController<PendingFightActivity> c = signUp(id, time).pause().stop();
        ring();
        NotificationManager manager = (NotificationManager) c.get().getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        Intent open = shadowOf(shadowOf(manager).getAllNotifications().get(0).contentIntent).getSavedIntent();
        assertEquals(id, open.getStringExtra("id"));
        // Back in the foreground, a second click on the join button cancels the sign-up and its
        // alarm, leaving none scheduled.
        c.start().resume();
        click(c.get(), R.id.btn_pending_join);
        assertTrue(alarms().getScheduledAlarms().isEmpty());
    }

    @Test
    public void chatSendsTextEmojiAndVoiceAndLoadsHistory() {
        String id = plan("约战", StubServer.get().addUser("Lea"), System.currentTimeMillis());
        PendingFightActivity a = open(id).get();
        EditText input = (EditText) a.findViewById(R.id.ed_input_message);
        // An emoji pick appends its text to the input. The FaceItem with del_face_select and null
        // text acts as delete and removes the emoji text again.
        click(a, R.id.im_show_face);
        a.onEmojiSelected(new FaceItem(R.drawable.emoji_01, "[微笑]"));
        assertTrue(input.getText().toString().contains("[微笑]"));
        a.onEmojiSelected(new FaceItem(R.drawable.del_face_select, null));
        assertFalse(input.getText().toString().contains("[微笑]"));
        input.setText("大家好");
        // Sending clears the input. onFinish(3, path) then sends a voice message labelled with the
        // duration 3 and a trailing quote mark.
        click(a, R.id.im_send_message);
        assertEquals("", input.getText().toString());
        new AudioFinishListener(a).onFinish(3, "/sdcard/v.opus");
        ShadowLooper.idleMainLooper();

        List<VoiceTeamMessage> sent = store().getMessages(id);
        assertEquals(2, sent.size());
        assertEquals("大家好", sent.get(0).content);
        assertEquals("3\"", sent.get(1).durationLabel);
        ListView chat = (ListView) a.findViewById(R.id.keyboard_lay_content_list);
        assertEquals(2, chat.getAdapter().getCount());

        // a new page shows no chat until "more" loads the latest ten, then ten before those
        for (int i = 0; i < 20; i++) {
            VoiceTeamMessage m = new VoiceTeamMessage();
            m.type = VoiceTeamMessage.TYPE_TEXT;
            m.content = "m" + i;
            m.time = i + 1;
            store().addMessage(id, m);
        }
        a = open(id).get();
        chat = (ListView) a.findViewById(R.id.keyboard_lay_content_list);
        assertEquals(0, chat.getAdapter().getCount());
        // The asserts expect times 1 to 20 to sort before the two sent messages. So the first page
        // holds m12 to m19 plus the sent pair, putting the text message at index 8. The second
        // page brings m2 to m11 to the top, leaving m0 and m1 unloaded.
        click(a, R.id.tv_onclickto_seemore);
        assertEquals(10, chat.getAdapter().getCount());
        assertEquals("大家好", ((VoiceTeamMessage) chat.getAdapter().getItem(8)).content);
        click(a, R.id.tv_onclickto_seemore);
        assertEquals(20, chat.getAdapter().getCount());
        assertEquals("m2", ((VoiceTeamMessage) chat.getAdapter().getItem(0)).content);
    }

    @Test
    public void leaderStartsEarlyAfterTheConfirmAndTheRoomOpens() {
        int me = StubServer.get().getSignedInUid();
        // The plan is three hours and a minute ahead, so the confirm message starts with 3 hours.
        // For the leader, the join button reads as start-now instead of sign-up.
        String id = plan("我的局", me, System.currentTimeMillis() + 3 * HOUR + 60000);
        PendingFightActivity a = open(id).get();
        assertEquals("立即开战", text(a, R.id.btn_pending_join));
        click(a, R.id.btn_pending_join);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(confirm).getMessage().toString().startsWith("离开战还有3小时"));
        // Confirming starts a team: the store links it to the plan, VoiceManager enters it, and
        // the voice room activity starts.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        String teamId = store().getStartedTeam(id);
        assertNotNull(teamId);
        assertEquals(teamId, ServiceLocator.get(VoiceManager.class).getCurrentTeam().getmVoiceTeamID());
        assertEquals(VoiceTeamRoomActivityNew.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        // already in a started team: only an alert, nothing starts
        String other = plan("另一局", me, System.currentTimeMillis());
        a = open(other).get();
        click(a, R.id.btn_pending_join);
        assertEquals("你正在其他已经开战的队伍中，无法开战", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertNull(store().getStartedTeam(other));
    }

    @Test
    public void signedUpMemberIsOfferedTheStartedTeamAndJoinsIt() {
        int lea = StubServer.get().addUser("Lea");
        String id = plan("开战了", lea, System.currentTimeMillis());
        // The signed-in user is signed up and the plan already has a started team before the page
        // opens, so the join prompt appears on open.
        store().signUp(id, StubServer.get().getSignedInUid());
        VoiceTeam team = new VoiceTeam();
        team.setmTitleName("开战了");
        String teamId = store().putTeam(team);
        store().setStartedTeam(id, teamId);
        PendingFightActivity a = open(id).get();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        // The prompt's buttons are reached by view position: content's first child, then its
        // second child, then the second button inside it. Any change to that layout breaks this
        // lookup.
        ViewGroup buttons = (ViewGroup) ((ViewGroup) ((ViewGroup) prompt.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        assertEquals("加入", ((TextView) buttons.getChildAt(1)).getText().toString());
        buttons.getChildAt(1).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(prompt.isShowing());
        assertEquals(teamId, ServiceLocator.get(VoiceManager.class).getCurrentTeam().getmVoiceTeamID());
    }

    @Test
    public void serverPushesReachTheOpenPage() {
        String id = plan("推送", StubServer.get().addUser("Lea"), System.currentTimeMillis() + HOUR);
        store().signUp(id, StubServer.get().getSignedInUid());
        PendingFightActivity a = open(id).get();
        // Nothing has started yet, so opening shows no dialog. Each store change below reaches the
        // open page after one idle.
        assertNull(ShadowDialog.getLatestDialog());
        VoiceTeam team = new VoiceTeam();
        team.setmTitleName("开战了");
        String teamId = store().putTeam(team);
        store().setStartedTeam(id, teamId);
        ShadowLooper.idleMainLooper();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        store().setPlanLeader(id, StubServer.get().addUser("Max"));
        ShadowLooper.idleMainLooper();
        assertEquals("Max", text(a, R.id.tv_pending_team_leader_name));
        // Removing the started team closes the page, and so does removing the plan while a freshly
        // opened page shows it.
        store().removeTeam(teamId);
        ShadowLooper.idleMainLooper();
        assertTrue(a.isFinishing());

        a = open(id).get();
        store().removePlan(id);
        ShadowLooper.idleMainLooper();
        assertTrue(a.isFinishing());
    }

    @Test
    public void unknownPlanOpensNothingAndANewIntentShowsTheNewPlan() {
        // The id none matches no plan, so the icon and invite taps must start nothing.
        ActivityController<PendingFightActivity> c = open("none");
        click(c.get(), R.id.im_pending_icon);
        click(c.get(), R.id.btn_pending_invite);
        assertNull(shadowOf(c.get()).getNextStartedActivity());
        // A new intent with an id extra reloads the same page for that plan.
        c.newIntent(new Intent().putExtra("id", plan("乙", StubServer.get().addUser("Max"), System.currentTimeMillis())));
        assertEquals("乙", text(c.get(), R.id.voice_team_title_textview));
    }

    @Test
    public void fullStartedTeamOffersOtherTeamsOfTheGameAndAPickJoinsOne() {
        // recommend returns the id of the team with free seats; when it is not filled first, the
        // pick joins that team.
        assertEquals(recommend(false), ServiceLocator.get(VoiceManager.class).getCurrentTeam().getmVoiceTeamID());
    }

    @Test
    public void pickOfATeamThatFilledMeanwhileSaysSo() {
        // Filling the recommended team after the list is shown makes the pick fail: no team is
        // entered and a full-team toast appears.
        recommend(true);
        assertNull(ServiceLocator.get(VoiceManager.class).getCurrentTeam());
        assertEquals("小队已满，没有空座位", ShadowToast.getTextOfLatestToast());
    }

    private String recommend(boolean fillFirst) {
        // The plan's started team has eight seats, all taken, so join offers other teams of game
        // 3. The only other team has free seats.
        String id = plan("满员", StubServer.get().addUser("Lea"), System.currentTimeMillis());
        VoiceTeam full = new VoiceTeam();
        full.setmGameID(3);
        full.setmSeatNum(8);
        String fullId = store().putTeam(full);
        store().setStartedTeam(id, fullId);
        for (int i = 0; i < 8; i++) {
            store().takeSeat(fullId, StubServer.get().addUser("s" + i), 0);
        }
        VoiceTeam free = new VoiceTeam();
        free.setmTitleName("空位队");
        free.setmGameID(3);
        free.setmSeatNum(8);
        String freeId = store().putTeam(free);

        PendingFightActivity a = open(id).get();
        click(a, R.id.btn_pending_join);
        RecommendTeamDialogFragment dialog = (RecommendTeamDialogFragment) a.getSupportFragmentManager()
                .findFragmentByTag("RecommendTeamDialogFragment");
        assertNotNull(dialog);
        assertEquals("当前队伍已满员无法加入，为你推荐以下队伍", ((TextView) dialog.getView().findViewById(R.id.title)).getText().toString());
        ListView list = ((PullToRefreshListView) dialog.getView().findViewById(R.id.team_list)).getmListView();
        // Header and footer rows wrap the list, so exactly one team row sits between them, and a
        // click at position first hits that row.
        int first = list.getHeaderViewsCount();
        assertEquals(1, list.getAdapter().getCount() - first - list.getFooterViewsCount());
        for (int i = 0; fillFirst && i < 8; i++) {
            store().takeSeat(freeId, StubServer.get().addUser("f" + i), 0);
        }
        // Whether or not the join succeeds, the dialog must be gone after the pick.
        list.performItemClick(null, first, first);
        ShadowLooper.idleMainLooper();
        assertNull(a.getSupportFragmentManager().findFragmentByTag("RecommendTeamDialogFragment"));
        return freeId;
    }
}
