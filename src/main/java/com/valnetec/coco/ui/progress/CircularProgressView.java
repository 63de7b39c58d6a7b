/*
 * A ProgressBar forced into indeterminate mode at construction, so it shows continuous activity
 * instead of an amount.
 */
package com.valnetec.coco.ui.progress;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/** Spinning circle shown while something loads. */
public class CircularProgressView extends ProgressBar {
    public CircularProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }
}
