/*
 * Locks its height to a captured measurement. setHasMeasured(true) records the current measured
 * height and onMeasure then forces that exact height, while setHasMeasured(false) clears it.
 */
package com.valnetec.coco.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

/** Once told it has been measured, it keeps that height while the keyboard or a dialog opens. */
public class FixedHeightRelativeLayout extends RelativeLayout {
    private boolean hasMeasured;
    private int fixedHeight;

    public FixedHeightRelativeLayout(Context context) {
        super(context);
    }

    public FixedHeightRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHasMeasured(boolean hasMeasured) {
        this.hasMeasured = hasMeasured;
        // If the view has not been measured yet, the captured height is 0 and the lock has no
        // effect until this is called again.
        fixedHeight = hasMeasured ? getMeasuredHeight() : 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (hasMeasured && fixedHeight > 0) {
            heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(fixedHeight, View.MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
