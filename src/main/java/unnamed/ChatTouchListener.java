/*
 * On a touch down, the activity's panels are hidden.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.valnetec.coco.voice.activity.PendingFightActivity;

/** A touch on the chat closes the panels and the keyboard. */
public class ChatTouchListener implements View.OnTouchListener {
    private final PendingFightActivity activity;

    public ChatTouchListener(PendingFightActivity activity) {
        this.activity = activity;
    }

    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            PendingFightActivity.doHideAllPanels(activity);
        }
        // Returning false leaves the touch unconsumed, so the chat view still scrolls and handles
        // clicks as usual.
        return false;
    }
}
