package com.valnetec.coco.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/** Panel holding the hold-to-record button, as tall as the keyboard it replaces. */
public class RecorderRelativeLayout extends RelativeLayout {

    public RecorderRelativeLayout(Context context) {
        super(context);
    }

    public RecorderRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
