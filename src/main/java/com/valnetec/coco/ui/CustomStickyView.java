/*
 * Reports how much of this vertical layout is visible each time anything in its window scrolls. It
 * registers with the view tree observer while attached and unregisters on detach. On each scroll
 * change it compares its local visible rectangle with its full height.
 */
package com.valnetec.coco.ui;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

/** A header that tells its listener which share of its height is still on screen (0 to 1) as it moves. */
public class CustomStickyView extends LinearLayout implements ViewTreeObserver.OnScrollChangedListener {
    public interface OnViewVisibleHeightPerListener {
        void onVisibleHeightPer(float per);
    }

    private OnViewVisibleHeightPerListener listener;
    private final Rect visible = new Rect();

    public CustomStickyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setOnViewVisibleHeightPerListener(OnViewVisibleHeightPerListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnScrollChangedListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(this);
        super.onDetachedFromWindow();
    }

    public void onScrollChanged() {
        if (listener != null && getHeight() > 0) {
            // A layout that is fully off screen makes this return false and reports 0; a 200 px
            // header with 50 px showing reports 0.25. The height check above avoids dividing by
            // zero before layout.
            float per = getLocalVisibleRect(visible) ? visible.height() / (float) getHeight() : 0f;
            listener.onVisibleHeightPer(per);
        }
    }
}
