package com.valnetec.coco.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/** GridView as tall as all its rows, for use inside scrolling layouts. */
public class FreeHeightGridView extends GridView {

    public FreeHeightGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
