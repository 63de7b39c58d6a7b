/*
 * Robolectric tests for the task screen: the level header and progress thumb, the level-up dialog,
 * redraws driven by posted events, and task claims made through the page's JavaScript bridge. Each
 * test first adds experience on StubServer for the signed-in user. open() then builds the activity
 * and calls settle(), so the views show the server's numbers. The thumb's position is read back as
 * its left margin and compared with track(), the distance it can travel.
 */
package com.valnetec.coco.task.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valnetec.coco.R;
import com.valnetec.coco.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import stub.StubServer;
import stub.TaskStore;
import unnamed.EventCenter;
import unnamed.TaskJsInterface;

@RunWith(RobolectricTestRunner.class)
public class TaskMainActivityTest {
    private static final String LEVEL_EVENT = "com.valnetec.core.manager.event.AccountEvent.TYPE_ON_UPDATE_LEVEL";
    private static final String PROGRESS_EVENT = "com.valnetec.core.manager.event.PROGREASS_UPDATE";

    /**
     * Calls setup() and then settles, so callers see the views after posted work and animations
     * have run.
     */
    private static ActivityController<TaskMainActivity> open() {
        ActivityController<TaskMainActivity> c = Robolectric.buildActivity(TaskMainActivity.class).setup();
        settle();
        return c;
    }

    /** Runs the posted work and the progress animations to their end. */
    private static void settle() {
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
    }

    private static String text(TaskMainActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * The thumb is placed by its left margin inside a RelativeLayout, so this gives how far along
     * the bar it was drawn.
     */
    private static int thumb(TaskMainActivity a) {
        return ((RelativeLayout.LayoutParams) a.findViewById(R.id.iv_progress_thumb).getLayoutParams()).leftMargin;
    }

    /**
     * The thumb's travel is the bar width minus 13dp converted to pixels with rounding; at density
     * 1.0 that is width - 13. A full bar puts the thumb exactly here.
     */
    private static int track(TaskMainActivity a) {
        return a.findViewById(R.id.progress_bar).getWidth() - (int) (13 * a.getResources().getDisplayMetrics().density + 0.5f);
    }

    @Test
    public void meTabTasksEntryOpensMyTasks() {
        // Clicking the task entry on the me tab must start TaskMainActivity, which the shadow
        // application records as the next started activity.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.me_layout_task).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TaskMainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void headerShowsTheLevelRefreshedFromTheServer() {
        // With 50 experience the user stays at Lv1, with 50 of the 100 needed for Lv2, so the
        // thumb sits at half the track.
        StubServer.get().addExp(StubServer.get().getSignedInUid(), 50);
        TaskMainActivity a = open().get();
        assertEquals("Lv1", text(a, R.id.tv_lv));
        assertEquals("Lv2", text(a, R.id.tv_next_lv));
        assertEquals("50/100", text(a, R.id.tv_progress));
        // The delta of 1 allows for integer rounding when the margin is computed from the
        // fraction.
        assertEquals(track(a) / 2, thumb(a), 1);
    }

    @Test
    public void levelUpFillsTheBarAndShowsTheDialog() {
        // 150 experience passes the 100 that Lv1 needs and leaves 50 of Lv2's 200, so the thumb
        // sits at a quarter of the track and a level-up dialog appears.
        StubServer.get().addExp(StubServer.get().getSignedInUid(), 150);
        TaskMainActivity a = open().get();
        assertEquals("Lv2", text(a, R.id.tv_lv));
        assertEquals("50/200", text(a, R.id.tv_progress));
        assertEquals(track(a) / 4, thumb(a), 1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("恭喜你！成功升级到Lv.2！", ((TextView) dialog.findViewById(R.id.common_dialog_message)).getText().toString());
        dialog.findViewById(R.id.common_dialog_right).performClick();
        assertTrue(!dialog.isShowing());
    }

    @Test
    public void levellingUpToTheTopPutsTheThumbAtTheEnd() {
        // At Lv30 the progress text shows only the spare 7, and the next-level label is hidden.
        StubServer.get().addExp(StubServer.get().getSignedInUid(), 43500 + 7);
        TaskMainActivity a = open().get();
        assertEquals("Lv30", text(a, R.id.tv_lv));
        assertEquals("7", text(a, R.id.tv_progress));
        assertEquals(View.GONE, a.findViewById(R.id.tv_next_lv).getVisibility());
        // The bar is full at the top level, so the thumb must land exactly on the track end, with
        // no rounding allowance.
        assertEquals(track(a), thumb(a));
    }

    @Test
    public void levelAndProgressEventsRedrawOnlyInTheForeground() {
        ActivityController<TaskMainActivity> c = open();
        TaskMainActivity a = c.get();
        // The level event alone must not redraw the progress text, which stays at 0/100 until the
        // progress event arrives.
        StubServer.get().addExp(StubServer.get().getSignedInUid(), 30);
        EventCenter.getInstance().post(LEVEL_EVENT, null);
        settle();
        assertEquals("0/100", text(a, R.id.tv_progress));
        EventCenter.getInstance().post(PROGRESS_EVENT, null);
        settle();
        assertEquals("30/100", text(a, R.id.tv_progress));

        // After pause a progress event is ignored, so the 30 experience added below is not shown.
        c.pause();
        StubServer.get().addExp(StubServer.get().getSignedInUid(), 30);
        EventCenter.getInstance().post(PROGRESS_EVENT, null);
        settle();
        assertEquals("30/100", text(a, R.id.tv_progress));
    }

    @Test
    public void taskPageClaimsATaskOnceThroughItsJsBridge() {
        // The page must list the task's name and a Task.complete call carrying its id.
        int taskId = StubServer.get().store(TaskStore.class).addTask("每日签到", 40);
        TaskMainActivity a = open().get();
        WebView page = (WebView) a.findViewById(R.id.body_container);
        String html = shadowOf(page).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("每日签到") && html.contains("Task.complete(" + taskId + ")"));

        // The bridge object is registered on the WebView under the name Task, and calling it
        // directly runs the same claim path as the page's script.
        TaskJsInterface task = (TaskJsInterface) shadowOf(page).getJavascriptInterface("Task");
        task.complete(taskId);
        settle();
        assertEquals("40/100", text(a, R.id.tv_progress));
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("已领取"));
        // A second claim of the same id only toasts that the reward is taken, and the progress
        // stays at 40/100.
        task.complete(taskId);
        settle();
        assertEquals("任务奖励已领取", ShadowToast.getTextOfLatestToast());
        assertEquals("40/100", text(a, R.id.tv_progress));
    }

    @Test
    public void aClaimThatLevelsUpReachesTheMeTabAndShowsOneDialog() {
        // 130 experience crosses the 100 that Lv1 needs and leaves 30 of Lv2's 200, as checked on
        // both screens below.
        int taskId = StubServer.get().store(TaskStore.class).addTask("连胜", 130);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TaskMainActivity a = open().get();
        ((TaskJsInterface) shadowOf((WebView) a.findViewById(R.id.body_container)).getJavascriptInterface("Task")).complete(taskId);
        settle();
        // The second settle moves the looper on another three seconds, so work posted during the
        // first pass also runs.
        settle();
        assertEquals("Lv2", text(a, R.id.tv_lv));
        // Both the task screen and the me tab see the level-up, yet only one dialog may be shown.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertEquals("Lv2", ((TextView) main.findViewById(R.id.me_layout_profile_chat_level)).getText().toString());
        assertEquals("30/200", ((TextView) main.findViewById(R.id.level_exp)).getText().toString());
    }
}
