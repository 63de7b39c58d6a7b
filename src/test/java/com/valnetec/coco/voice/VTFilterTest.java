/*
 * Tests the voice-team filter screen, which takes a game and a time range, returns them in its
 * result intent and keeps recent choices. One test confirms five filters in a row to check the
 * history list. Others check the time wheels around midnight, recreation of the screen, and a
 * screen opened with a filter passed in for refiltering. Pickers open as popup windows that are
 * read back from Robolectric's latest popup.
 */
package com.valnetec.coco.voice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valnetec.coco.R;
import com.valnetec.coco.ui.QuickLocationListViewLayout;
import com.valnetec.coco.ui.wheelview.WheelView;
import com.valnetec.coco.voice.activity.VTFilterActivity;
import com.valnetec.core.manager.model.GameInfo;
import com.valnetec.core.manager.model.HotGameInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.Calendar;

import stub.GameStore;
import stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class VTFilterTest {

    static VTFilterActivity open(Intent intent) {
        // Idles after setup so the screen's initial loads are done before the caller checks
        // anything.
        VTFilterActivity a = Robolectric.buildActivity(VTFilterActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return a;
    }

    static String text(VTFilterActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static View popup(VTFilterActivity a, int id) {
        // Clicks the opener first. Unlike TeamEntryListTest.popup, it does not assert that the
        // window is showing.
        a.findViewById(id).performClick();
        PopupWindow popup = shadowOf(android.app.Application.class.cast(a.getApplication())).getLatestPopupWindow();
        return popup.getContentView();
    }

    static ListView history(VTFilterActivity a) {
        return (ListView) a.findViewById(R.id.last_filter_list_view);
    }

    @Test
    public void pickGameAndTypeConfirmSavesTheLastThreeFiltersAndHandsTheFilterOn() {
        HotGameInfo hot = new HotGameInfo();
        hot.setmID(1);
        hot.setmName("H");
        StubServer.get().store(GameStore.class).addHotGame(hot);
        String[] names = { "Z", "B" };
        for (int i = 0; i < names.length; i++) {
            GameInfo game = new GameInfo();
            game.setmID(2 + i);
            game.setmName(names[i]);
            game.setmAlpha(names[i]);
            StubServer.get().store(GameStore.class).addGame(game);
        }
        // The picks are H, Z, B, Z, B. Keeping each game once with the latest first gives B, Z, H,
        // which is the three-entry history checked after the loop.
        String[] picks = { "H", "Z", "B", "Z", "B" };
        VTFilterActivity a = null;
        for (int round = 0; round < picks.length; round++) {
            a = open(new Intent().putExtra("FROM_WHERE", "FROM_SEARCH"));
            // Round 0 has no history yet, so the history layout is hidden; from round 1 on it is
            // visible.
            assertEquals(Math.min(round, 3) == 0 ? View.GONE : View.VISIBLE, a.findViewById(R.id.last_filter_layout).getVisibility());
            // Confirm stays disabled until both a game and a time type are chosen.
            assertFalse(a.findViewById(R.id.right_confirm_layout).isEnabled());
            View games = popup(a, R.id.open_game_picker_layout);
            ListView list = ((QuickLocationListViewLayout) games.findViewById(R.id.seek_game_popup_game_list_layout)).getmListView();
            assertEquals(1 + 4, list.getAdapter().getCount());
            // The search starts at position 1, so position 0 is never cast to GameInfo or picked.
            for (int i = 1; i < list.getAdapter().getCount(); i++) {
                if (((GameInfo) list.getItemAtPosition(i)).getmName().equals(picks[round])) {
                    list.performItemClick(null, i, i);
                    break;
                }
            }
            assertEquals(picks[round], text(a, R.id.game_text));
            View time = popup(a, R.id.open_time_picker_layout);
            // Time option 2 returns FILTER_TYPE 1, and its label follows the game name after a
            // dash in the history.
            time.findViewById(R.id.seek_time_type_option_2).performClick();
            assertTrue(a.findViewById(R.id.right_confirm_layout).isEnabled());
            a.findViewById(R.id.right_confirm_layout).performClick();
            assertTrue(a.isFinishing());
            Intent result = shadowOf(a).getResultIntent();
            assertEquals(picks[round], result.getStringExtra("GAME_NAME"));
            assertEquals(1, result.getIntExtra("FILTER_TYPE", -1));
        }
        a = open(new Intent().putExtra("FROM_WHERE", "FROM_SEARCH"));
        ListView rows = history(a);
        assertEquals(3, rows.getAdapter().getCount());
        assertEquals("B-正在游戏", ((java.util.Map) rows.getItemAtPosition(0)).get("index"));
        assertEquals("Z-正在游戏", ((java.util.Map) rows.getItemAtPosition(1)).get("index"));
        assertEquals("H-正在游戏", ((java.util.Map) rows.getItemAtPosition(2)).get("index"));
        // Tapping the oldest history entry restores both its game and its time label, and it
        // enables confirm straight away.
        rows.performItemClick(null, 2, 2);
        assertEquals("H", text(a, R.id.game_text));
        assertEquals("正在游戏", text(a, R.id.time_range_text));
        assertTrue(a.findViewById(R.id.right_confirm_layout).isEnabled());
    }

    @Test
    public void beginAt23EndsAtMidnightTheNextDay() {
        VTFilterActivity a = open(new Intent().putExtra("FROM_WHERE", "FROM_SEARCH"));
        View time = popup(a, R.id.open_time_picker_layout);
        time.findViewById(R.id.seek_time_type_option_3).performClick();
        // The begin wheel is expected to start at the hour five minutes from now, so item 23 -
        // hour lands on 23:00. For example, at 21:58 the clock plus five minutes is 22:03, hour
        // 22, item 1.
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(System.currentTimeMillis() + 5 * 60 * 1000);
        int item = 23 - c.get(Calendar.HOUR_OF_DAY);
        WheelView begin = (WheelView) time.findViewById(R.id.seek_time_wheel_begin);
        // When that hour is already 23 the item is 0, so the wheel is first moved to 1 and the
        // next call then selects a different item.
        if (item == 0) {
            begin.setCurrentItem(1);
        }
        begin.setCurrentItem(item);
        // Beginning at 23:00 puts the end on the next day, and the default end is 00:00.
        assertEquals("次日", ((TextView) time.findViewById(R.id.seek_time_end_day)).getText().toString());
        time.findViewById(R.id.seek_time_confirm_button).performClick();
        assertEquals("当天23:00到次日00:00", text(a, R.id.time_range_text));
        ((WheelView) time.findViewById(R.id.seek_time_wheel_end)).setCurrentItem(2);
        // End item 2 gives 02:00 on the next day.
        time.findViewById(R.id.seek_time_confirm_button).performClick();
        assertEquals("当天23:00到次日02:00", text(a, R.id.time_range_text));
        ((WheelView) time.findViewById(R.id.seek_time_wheel_end)).setCurrentItem(99);
        // Item 99 is beyond the wheel's items. The test expects the end to stop one hour past c's
        // hour on the next day, for example 23:00 for the 22:03 case.
        time.findViewById(R.id.seek_time_confirm_button).performClick();
        assertEquals(String.format("当天23:00到次日%02d:00", c.get(Calendar.HOUR_OF_DAY) + 1), text(a, R.id.time_range_text));
    }

    @Test
    public void recreatedScreenKeepsOneFilterPage() {
        ActivityController<VTFilterActivity> c = Robolectric.buildActivity(VTFilterActivity.class, new Intent()).setup();
        c.recreate();
        // After a recreate there is exactly one back-stack entry, so the filter page has not been
        // added a second time.
        assertEquals(1, c.get().getSupportFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void refilterKeepsItsNextDayOffsetsAndAMissingSourceOpensEmpty() {
        // Tomorrow at 10:00 and at 12:00, in epoch seconds, to match day offset 1 for both ends.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, 1);
        c.set(Calendar.HOUR_OF_DAY, 10);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        long begin = c.getTimeInMillis() / 1000;
        c.set(Calendar.HOUR_OF_DAY, 12);
        long end = c.getTimeInMillis() / 1000;
        // FROM_REFILTER with FILTER_TYPE 2 fills the screen from the extras, so confirm is enabled
        // without any picking.
        VTFilterActivity a = open(new Intent().putExtra("FROM_WHERE", "FROM_REFILTER").putExtra("FILTER_TYPE", 2)
                .putExtra("GAME_NAME", "X").putExtra("FILTER_BEGIN_DAY", 1).putExtra("FILTER_BEGIN_TIME", begin)
                .putExtra("FILTER_END_DAY", 1).putExtra("FILTER_END_TIME", end));
        assertEquals("X", text(a, R.id.game_text));
        assertEquals("次日10:00到次日12:00", text(a, R.id.time_range_text));
        assertTrue(a.findViewById(R.id.right_confirm_layout).isEnabled());
        a.findViewById(R.id.right_confirm_layout).performClick();
        Intent result = shadowOf(a).getResultIntent();
        // The result carries the same begin seconds and end day back, and TITLE_KEY joins the game
        // name and the range text with a dash.
        assertEquals(begin, result.getLongExtra("FILTER_BEGIN_TIME", 0));
        assertEquals(1, result.getIntExtra("FILTER_END_DAY", 0));
        assertEquals("X-次日10:00到次日12:00", result.getStringExtra("TITLE_KEY"));

        // With no extras at all, the game text is empty and confirm stays disabled.
        VTFilterActivity empty = open(new Intent());
        assertEquals("", text(empty, R.id.game_text));
        assertFalse(empty.findViewById(R.id.right_confirm_layout).isEnabled());
    }
}
