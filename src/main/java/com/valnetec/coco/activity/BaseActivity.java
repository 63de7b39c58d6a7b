package com.valnetec.coco.activity;

import android.support.v4.app.FragmentActivity;

/** Base activity: the status bar height and an initViews hook. */
public class BaseActivity extends FragmentActivity {
    public int getStatusBarHeight() {
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? getResources().getDimensionPixelSize(id) : 0;
    }
}
