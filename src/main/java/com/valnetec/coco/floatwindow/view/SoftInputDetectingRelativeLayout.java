/*
 * A RelativeLayout that tracks the soft keyboard during each measure pass. It passes its height
 * spec to the injected KeyboardMeasure and compares the result with the shown flag and height it
 * last recorded. On any difference it stores the new state, calls onKeyBoardShow or
 * onKeyBoardHide, and re-measures its children. Both setKeyboardMeasure and
 * setOnKeyBoardChangeListener must be called before the first layout, because onMeasure uses both
 * without checks. Key events that no child consumes go to the listener stored by the overridden
 * setOnKeyListener.
 */
package com.valnetec.coco.floatwindow.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import unnamed.KeyboardMeasure;
import unnamed.OnKeyBoardChangeListener;

/**
 * 软键盘监听的RelativeLayout
 */
public class SoftInputDetectingRelativeLayout extends RelativeLayout {

    private final static String TAG = SoftInputDetectingRelativeLayout.class.getSimpleName();

    private KeyboardMeasure keyboardMeasure;    // 获取键盘高度
    private OnKeyBoardChangeListener keyBoardChangeListener;     // 键盘状态变化：打开或关闭

    /**
     * Last state reported to the listener; onMeasure compares against this pair so the callback
     * fires only on a change.
     */
    private boolean keyboardShown = false;  // 键盘是否显示
    private int keyboardHeight = 0;     // 键盘高度, default: 0

    // 未被子View处理的按键事件交给此监听
    private View.OnKeyListener keyListener;

    public SoftInputDetectingRelativeLayout(Context context) {
        super(context);
    }

    public SoftInputDetectingRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SoftInputDetectingRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setKeyboardMeasure(KeyboardMeasure keyboardMeasure) {
        this.keyboardMeasure = keyboardMeasure;
    }

    public void setOnKeyBoardChangeListener(OnKeyBoardChangeListener keyBoardChangeListener) {
        this.keyBoardChangeListener = keyBoardChangeListener;
    }

    /**
     * 键盘状态监测
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // KeyboardMeasure reads this view and the incoming height spec; its isKeyboardShown and
        // getKeyboardHeight results are read right after.
        keyboardMeasure.measure(SoftInputDetectingRelativeLayout.this, heightMeasureSpec);

        // 键盘状态变化
        if (keyboardMeasure.isKeyboardShown() != keyboardShown || keyboardMeasure.getKeyboardHeight() != keyboardHeight) {

            // A height change alone also lands here, so onKeyBoardShow can fire again while the
            // keyboard stays open, for example when the height goes from 800 to 900.
            if (keyboardMeasure.isKeyboardShown()) {    // 键盘显示
                keyboardShown = true;
                keyboardHeight = keyboardMeasure.getKeyboardHeight();

                keyBoardChangeListener.onKeyBoardShow();
            } else {    // 键盘关闭
                keyboardShown = false;
                // Reset to 0 so that getKeyboardHeight reports 0 while the keyboard is hidden.
                keyboardHeight = 0;

                keyBoardChangeListener.onKeyBoardHide();
            }

            // 重新测量子View
            measureChildren(widthMeasureSpec, heightMeasureSpec);
        }

        // The normal measure runs on every pass, whether or not the keyboard state changed.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * The listener is kept here and not handed to View, so the framework never calls it directly;
     * dispatchKeyEvent calls it only for events left unhandled.
     */
    @Override
    public void setOnKeyListener(OnKeyListener l) {
        this.keyListener = l;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean result = super.dispatchKeyEvent(event);

        // Only events that the children and the default dispatch did not consume reach the
        // listener, and its return value becomes the result.
        if (!result && keyListener != null) {
            return keyListener.onKey(this, event.getKeyCode(), event);
        }

        return result;
    }

    /** Height of the keyboard last reported shown; 0 while it is hidden. */
    public static int getKeyboardHeight(SoftInputDetectingRelativeLayout layout) {
        return layout.keyboardHeight;
    }
}
