/*
 * An ImageView that passes its layout attributes to ImageView and adds nothing else.
 */
package com.valnetec.coco.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** Full-screen image of the photo preview. */
public class ZoomableImageView extends ImageView {
    public ZoomableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
