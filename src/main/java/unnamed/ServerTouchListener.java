/*
 * Any touch on the view hides the soft keyboard and then lets normal touch handling go on.
 */
package unnamed;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.valnetec.coco.voice.fragment.ChooseGameServerFragment;

/** A touch on the server bar hides the keyboard. */
public class ServerTouchListener implements View.OnTouchListener {
    private final ChooseGameServerFragment fragment;

    public ServerTouchListener(ChooseGameServerFragment fragment) {
        this.fragment = fragment;
    }

    public boolean onTouch(View v, MotionEvent event) {
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the touched view's window token, with flags set to 0.
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        // Returning false leaves the event unconsumed, so the view still scrolls and clicks as
        // usual.
        return false;
    }
}
