package com.valnetec.coco.voice.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** The ring image around the avatar on the matching screen. */
public class RingImageView extends ImageView {

    public RingImageView(Context context) {
        super(context);
    }

    public RingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
