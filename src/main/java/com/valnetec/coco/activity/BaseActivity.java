package com.valnetec.coco.activity;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/** Base activity: the status bar height, the header views of screens with a header bar. */
public class BaseActivity extends FragmentActivity {
    protected View headerBackView;
    protected ImageView headerMenuView;
    protected TextView headerTitleView;

    public int getStatusBarHeight() {
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? getResources().getDimensionPixelSize(id) : 0;
    }
}
