/*
 * Tests the region editor opened by item 2 of the Me tab's profile menu. A province-and-city wheel
 * dialog writes both values to the signed-in user on the stub server and into the screen's text
 * views. The file also holds assertWide, which BindGameFragmentTest reuses for its own wheel.
 */
package com.valnetec.coco.fragment.meset;

import static com.valnetec.coco.fragment.meset.MeEntries.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import com.valnetec.coco.R;
import com.valnetec.coco.ui.wheelview.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import stub.StubServer;
import unnamed.ServiceLocator;
import unnamed.UserInfo;
import unnamed.ZoneManager;

@RunWith(RobolectricTestRunner.class)
public class MyZoneEditFragmentTest {
    /**
     * Reads the signed-in user back from the stub, so assertions see what the screen saved, not
     * only what it displays.
     */
    private static UserInfo saved() {
        return StubServer.get().getUser(StubServer.get().getSignedInUid());
    }

    /** The wheel is wide enough for a whole name (the dialog keeps a minimum width). */
    static void assertWide(Dialog dialog, int wheel) {
        // Idles first so the dialog is laid out; before layout the view's width is 0.
        ShadowLooper.idleMainLooper();
        android.view.View v = dialog.findViewById(wheel);
        // The limit is 100dp, which means more than 200px at density 2; the failure message
        // carries the measured width.
        assertTrue(v.getWidth() + " px", v.getWidth() > 100 * v.getResources().getDisplayMetrics().density);
    }

    @Test
    public void chosenProvinceAndCityAreSavedAndShown() {
        Activity a = MeEntries.open(MeEntries.main().get(), R.id.me_layout_profile, 2).get();
        a.findViewById(R.id.fragment_city_container).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());
        assertWide(picker, R.id.id_province_wheel);
        ((WheelView) picker.findViewById(R.id.id_province_wheel)).setCurrentItem(ServiceLocator.get(ZoneManager.class).getProvinces().indexOf("广东"));
        ((WheelView) picker.findViewById(R.id.id_city_wheel)).setCurrentItem(2);
        // The city wheel was set to index 2 of 广东's cities, and the saved city 深圳 below confirms
        // which entry that is.
        picker.findViewById(R.id.id_ok).performClick();
        ShadowLooper.idleMainLooper();
        // OK closes the picker and saves both values together.
        assertFalse(picker.isShowing());
        assertEquals("广东", saved().getProvince());
        assertEquals("深圳", saved().getCity());
        assertEquals("广东", text(a, R.id.fragment_region_text));
        assertEquals("深圳", text(a, R.id.fragment_city_text));
    }

    @Test
    public void untouchedPickerSavesTheFirstProvinceAndItsFirstCity() {
        Activity a = MeEntries.open(MeEntries.main().get(), R.id.me_layout_profile, 2).get();
        // Opening the picker from the province row and pressing OK without moving either wheel
        // saves the first province with its first city.
        a.findViewById(R.id.fragment_province_container).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.id_ok).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("北京", saved().getProvince());
        assertEquals("东城区", saved().getCity());
    }
}
