/*
 * Selects the last row of PendingFightActivity's chat list, fetching the list through the same
 * static accessor twice. With 8 messages, index 7 is selected.
 */
package unnamed;

import com.valnetec.coco.voice.activity.PendingFightActivity;

/** Moves the chat to its newest message. */
public class ScrollToEndRunnable implements Runnable {
    private final PendingFightActivity activity;

    public ScrollToEndRunnable(PendingFightActivity activity) {
        this.activity = activity;
    }

    public void run() {
        PendingFightActivity.getChatList(activity).setSelection(PendingFightActivity.getChatList(activity).getCount() - 1);
    }
}
