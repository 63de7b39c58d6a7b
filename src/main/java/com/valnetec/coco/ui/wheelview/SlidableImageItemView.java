package com.valnetec.coco.ui.wheelview;

import android.content.Context;
import android.widget.ImageView;

/** One page of the image gallery: the image, fitted to the page. */
public class SlidableImageItemView extends ImageView {
    public SlidableImageItemView(Context context) {
        super(context);
        setScaleType(ScaleType.FIT_CENTER);
    }
}
