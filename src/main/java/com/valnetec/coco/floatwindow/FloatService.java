package com.valnetec.coco.floatwindow;

/**
 * The float window (voice ball) over other apps; this build leaves the window out. A screen it
 * opens gets KEY_FROM_FLOAT = true.
 */
public class FloatService {
    public static final String KEY_FROM_FLOAT = "key_from_float";
}
