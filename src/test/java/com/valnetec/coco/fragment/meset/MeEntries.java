package com.valnetec.coco.fragment.meset;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.valnetec.coco.activity.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** Opens the Me tab's screens as a user does: taps an entry (and an item of the profile menu). */
public class MeEntries {
    public static ActivityController<MainActivity> main() {
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    /** Taps entryId on the Me tab (then item menuItem of its menu, unless -1) and starts the screen opened. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> ActivityController<T> open(MainActivity main, int entryId, int menuItem) {
        main.findViewById(entryId).performClick();
        if (menuItem >= 0) {
            AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
            shadowOf(menu).clickOnItem(menuItem);
        }
        return start(shadowOf(main).getNextStartedActivity());
    }

    @SuppressWarnings("unchecked")
    public static <T extends Activity> ActivityController<T> start(Intent intent) {
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
            shadowOf(Looper.getMainLooper()).idle();
            return controller;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String text(Activity a, int id) {
        return text(a.findViewById(id));
    }

    public static String text(android.view.View v) {
        return ((TextView) v).getText().toString();
    }
}
