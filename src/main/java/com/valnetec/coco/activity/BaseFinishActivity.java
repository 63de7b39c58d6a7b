package com.valnetec.coco.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.inputmethod.InputMethodManager;

/**
 * Base of the app's screens: a swipe to the right from the left edge finishes the screen, a
 * fragment host (android.R.id.content) and a progress dialog.
 */
public class BaseFinishActivity extends BaseActivity {
    protected String logTag = getClass().getSimpleName();
    private boolean swipeBackEnabled = true;
    private boolean tintStatusBar = true;
    private float downX = -1;
    private float downY;
    private ProgressDialog progressDialog;
    protected final String TAG = getClass().getSimpleName();
    protected InputMethodManager inputMethodManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public void setSwipeBackEnabled(boolean enabled) {
        swipeBackEnabled = enabled;
    }

    public void setTintStatusBar(boolean tint) {
        tintStatusBar = tint;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (swipeBackEnabled) {
            float edge = 24 * getResources().getDisplayMetrics().density;
            int slop = ViewConfiguration.get(this).getScaledTouchSlop();
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                downX = ev.getX() <= edge ? ev.getX() : -1;
                downY = ev.getY();
            } else if (ev.getAction() == MotionEvent.ACTION_UP && downX >= 0) {
                float dx = ev.getX() - downX;
                downX = -1;
                if (dx > getResources().getDisplayMetrics().widthPixels / 3 && Math.abs(ev.getY() - downY) < dx && dx > slop) {
                    finish();
                    return true;
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /** Shows fragment as the screen's content, replacing what was there. */
    public void showFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
    }

    /** Adds fragment over the content, on the back stack. */
    public void addFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).addToBackStack(null).commit();
    }

    protected void initTitleBar() {
    }

    public void showProgressDialog(String message) {
        dismissProgressDialog();
        progressDialog = ProgressDialog.show(this, null, message, true, true);
    }

    public void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }
}
