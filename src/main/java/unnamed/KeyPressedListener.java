package unnamed;

import android.view.KeyEvent;

/** A key pressed in an OnKeyPressedEditText before the keyboard handles it; true consumes it. */
public interface KeyPressedListener {
    boolean onKeyPressed(int keyCode, KeyEvent event);
}
