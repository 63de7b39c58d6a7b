/*
 * An EditText that offers each pre-IME key event to an optional listener before the normal
 * handling runs; a true return from the listener consumes the event.
 */
package com.valnetec.coco.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

import unnamed.KeyPressedListener;

/** An input that lets a listener see keys (back above all) before the keyboard closes. */
public class OnKeyPressedEditText extends EditText {
    private KeyPressedListener keyPressedListener;

    public OnKeyPressedEditText(Context context) {
        super(context);
    }

    public OnKeyPressedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setKeyPressedListener(KeyPressedListener listener) {
        keyPressedListener = listener;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // With no listener, or a listener returning false, the event goes on to the IME and the
        // default handling.
        if (keyPressedListener != null && keyPressedListener.onKeyPressed(keyCode, event)) {
            return true;
        }
        return super.onKeyPreIme(keyCode, event);
    }
}
