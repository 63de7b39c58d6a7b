/*
 * Checks MultiTabActivity through a two-tab subclass: there is one title view per title, and the
 * indicator is one tab's share of the screen wide. After a tab is clicked, the pager moves to it
 * and the indicator slides by one tab width.
 */
package com.valnetec.coco.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valnetec.coco.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MultiTabActivityTest {
    /** The README's example: two tabs, one text page each. */
    public static class TwoTabActivity extends MultiTabActivity {
        @Override
        protected List<String> createTitles() {
            return Arrays.asList("好友", "群组");
        }

        @Override
        protected void initPages() {
            for (String title : titles) {
                TextView page = new TextView(this);
                page.setText(title + "列表");
                pages.add(page);
            }
        }
    }

    @Test
    public void tabsOpenTheirPagesAndTheIndicatorFollows() {
        TwoTabActivity a = Robolectric.buildActivity(TwoTabActivity.class).setup().get();
        ViewGroup tabs = (ViewGroup) a.findViewById(R.id.tab_titles);
        assertEquals(2, tabs.getChildCount());
        assertEquals("群组", ((TextView) tabs.getChildAt(1)).getText().toString());
        View indicator = a.findViewById(R.id.indicator);
        // With two tabs the indicator takes half the width, e.g. 240 pixels on a 480-pixel
        // display.
        int width = a.getResources().getDisplayMetrics().widthPixels / 2;
        assertEquals(width, indicator.getLayoutParams().width);

        tabs.getChildAt(1).performClick();
        // Idling 500 ms lets the page change settle before the offset is read; at tab 1 it sits
        // one indicator width from the left, checked to within half a pixel.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertEquals(1, a.viewPager.getCurrentItem());
        assertEquals(width, indicator.getTranslationX(), 0.5f);
    }
}
