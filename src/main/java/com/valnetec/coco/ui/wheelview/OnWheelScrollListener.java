package com.valnetec.coco.ui.wheelview;

/** Told when a drag or tap on the wheel starts moving it and when it has come to rest. */
public interface OnWheelScrollListener {
    void onScrollingStarted(WheelView wheel);

    void onScrollingFinished(WheelView wheel);
}
