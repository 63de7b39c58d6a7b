/*
 * Wraps ViewPager with a switch that, when off, stops the pager from both intercepting and
 * handling touches.
 */
package com.valnetec.coco.ui;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/** ViewPager whose swipes can be turned off; pages then change only through setCurrentItem. */
public class CustomViewPager extends ViewPager {
    private boolean scrollEnabled = true;

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollEnabled(boolean scrollEnabled) {
        this.scrollEnabled = scrollEnabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Returning false here leaves touches to the page's children instead of starting a swipe.
        return scrollEnabled && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false when off also stops the pager acting on touches that reach it directly.
        return scrollEnabled && super.onTouchEvent(event);
    }
}
