/*
 * Measures a SoftInputDetectingRelativeLayout at a fixed width and a series of exact heights, and
 * records each keyboard show and hide callback along with the keyboard height the layout reports
 * at that moment.
 */
package com.valnetec.coco.floatwindow.view;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import unnamed.KeyboardMeasure;
import unnamed.OnKeyBoardChangeListener;

@RunWith(RobolectricTestRunner.class)
public class SoftInputDetectingRelativeLayoutTest {
    @Test
    public void reportsKeyboardShowAndHideWithItsHeight() {
        final SoftInputDetectingRelativeLayout layout = new SoftInputDetectingRelativeLayout(RuntimeEnvironment.getApplication());
        final List<String> calls = new ArrayList<String>();
        layout.setKeyboardMeasure(new KeyboardMeasure(100));
        layout.setOnKeyBoardChangeListener(new OnKeyBoardChangeListener() {
            public void onKeyBoardShow() {
                calls.add("show " + SoftInputDetectingRelativeLayout.getKeyboardHeight(layout));
            }

            public void onKeyBoardHide() {
                calls.add("hide " + SoftInputDetectingRelativeLayout.getKeyboardHeight(layout));
            }
        });
        // Measured against the first height of 1000: 600 reports a 400 keyboard, the repeated 600
        // reports nothing, 550 reports 450, and the return to 1000 hides with height 0, reported
        // once.
        int[] heights = { 1000, 950, 600, 600, 550, 1000, 1000 };
        for (int h : heights) {
            layout.measure(View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        }
        // 950 is a shrink below the threshold; 600 then 550 is the keyboard growing
        assertEquals("[show 400, show 450, hide 0]", calls.toString());
    }
}
