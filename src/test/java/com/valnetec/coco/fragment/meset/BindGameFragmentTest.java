/*
 * Exercises the two-wheel game picker dialog that BindGameFragment shows over the Me tab. show()
 * seeds four games in two types and opens the dialog, tap() moves a wheel by touch, and a listener
 * captures the game handed back on OK. The tests check that the type wheel decides which games the
 * game wheel offers. They also check that the game read on OK is the one currently displayed.
 */
package com.valnetec.coco.fragment.meset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.valnetec.coco.R;
import com.valnetec.coco.activity.MainActivity;
import com.valnetec.coco.ui.wheelview.WheelView;
import com.valnetec.core.manager.model.GameInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import stub.GameStore;
import stub.StubServer;
import unnamed.GameSelectListener;

@RunWith(RobolectricTestRunner.class)
public class BindGameFragmentTest {
    /**
     * Set only by the listener installed in show(); it stays null if OK never reports a game.
     */
    private GameInfo chosen;

    /** A tap rows items below the wheel's middle. */
    private static void tap(WheelView wheel, int rows) {
        // Assumes each wheel row is 40dp tall: with density 2 and a 400px wheel, rows = 1 gives y
        // = 200 + 80 = 280, the row just below the middle.
        float y = wheel.getHeight() / 2f + rows * 40 * wheel.getResources().getDisplayMetrics().density;
        long t = SystemClock.uptimeMillis();
        // A down and an up at the same point and time make a tap rather than a drag.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, y, 0));
    }

    /** Shows the dialog over the Me tab with two game types of two games each. */
    private Dialog show() {
        GameStore store = StubServer.get().store(GameStore.class);
        // Games get ids 1 to 4 in this order, so each type holds two games, MOBA first and then
        // RPG.
        String[][] games = { { "王者", "MOBA" }, { "英雄", "MOBA" }, { "梦幻", "RPG" }, { "仙剑", "RPG" } };
        for (int i = 0; i < games.length; i++) {
            GameInfo game = new GameInfo();
            game.setmID(i + 1);
            game.setmName(games[i][0]);
            store.addGame(game);
            store.setGameType(i + 1, games[i][1]);
        }
        MainActivity main = MeEntries.main().get();
        BindGameFragment bind = new BindGameFragment();
        bind.setNotifyListener(new GameSelectListener() {
            public void onGameSelected(GameInfo game) {
                chosen = game;
            }
        });
        bind.show(main.getSupportFragmentManager(), "bind");
        ShadowLooper.idleMainLooper();
        return bind.getDialog();
    }

    @Test
    public void typeWheelFillsTheGameWheelAndTheChosenGameReachesTheListener() {
        Dialog dialog = show();
        MyZoneEditFragmentTest.assertWide(dialog, R.id.id_game);
        // One row down on the type wheel selects RPG, and one row down on the game wheel then
        // selects its second game, 仙剑.
        tap((WheelView) dialog.findViewById(R.id.id_type), 1);
        tap((WheelView) dialog.findViewById(R.id.id_game), 1);
        dialog.findViewById(R.id.bind_game_ok).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("仙剑", chosen.getmName());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void movingOnlyTheTypeWheelPicksTheGameShown() {
        Dialog dialog = show();
        // The game wheel is moved within MOBA first; after the type changes to RPG, its second row
        // shows 仙剑, and OK returns that game rather than the earlier pick.
        tap((WheelView) dialog.findViewById(R.id.id_game), 1);
        tap((WheelView) dialog.findViewById(R.id.id_type), 1);
        dialog.findViewById(R.id.bind_game_ok).performClick();
        assertEquals("仙剑", chosen.getmName());
    }
}
