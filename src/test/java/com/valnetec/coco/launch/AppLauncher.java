/*
 * Launches one activity under Robolectric on a screen fixed by the class's qualifiers, with native
 * graphics so drawing produces real pixels. launch() builds the intent from the activity and
 * extras system properties, sets the activity up and idles the main looper. printTexts() then
 * walks the decor view, and the decor view is drawn into a bitmap written as PNG.
 */
package com.valnetec.coco.launch;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valnetec.coco.activity.MainActivity;
import com.valnetec.core.CocoCoreApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app under Robolectric (not part of the test run; see README): the manifest's
 * application, then MainActivity or the activity named by -Dactivity, with -Dextras=k=v,k=v
 * (ints stay ints). Prints the texts the screen shows and saves target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class AppLauncher {
    @Test
    public void launch() throws Exception {
        String name = System.getProperty("activity", MainActivity.class.getName());
        // Class.forName throws ClassNotFoundException for an unknown name before anything starts.
        Intent intent = new Intent(CocoCoreApplication.getContext(), Class.forName(name));
        String extras = System.getProperty("extras", "");
        // An empty property splits into one empty piece whose indexOf is -1, so no extras are
        // added. A piece without '=' or starting with it (eq 0) is skipped. Only the first '='
        // splits, so "uid=42,name=a=b" gives the int 42 and the string "a=b".
        for (String pair : extras.split(",")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                String key = pair.substring(0, eq);
                String value = pair.substring(eq + 1);
                // The whole value must be an optional minus sign and digits, so "007" becomes the
                // int 7 and "4.2" stays a string. A digit run past the int range still matches,
                // and parseInt then throws NumberFormatException.
                if (value.matches("-?\\d+")) {
                    intent.putExtra(key, Integer.parseInt(value));
                } else {
                    intent.putExtra(key, value);
                }
            }
        }
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(name);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // Idling runs work the activity posted during setup, so its texts and views are in place
        // before they are read.
        ShadowLooper.idleMainLooper();
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + name);
        printTexts(root);
        // The size is the decor view's laid-out size; 360 by 640 dp at xxhdpi's factor of 3 is a
        // 1080 by 1920 pixel screen.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory; if target does not exist,
        // FileOutputStream throws FileNotFoundException.
        File file = new File("target/screen.png");
        FileOutputStream out = new FileOutputStream(file);
        // PNG is lossless, so the quality of 100 has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("== screenshot: " + file.getAbsolutePath());
    }

    private static void printTexts(View view) {
        // Skipping a view that is not VISIBLE also skips its whole subtree, so nothing under a
        // hidden or gone parent is printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons and edit fields are TextViews too, so their labels print as well; empty texts
        // are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Children are visited depth first in child order, so texts print in layout tree
            // order.
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
