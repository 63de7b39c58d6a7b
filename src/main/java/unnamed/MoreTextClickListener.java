/*
 * Asks the plan activity to load history messages before the oldest one shown, whose time
 * HistoryLoadCallback reads from the activity.
 */
package unnamed;

import android.view.View;

import com.valnetec.coco.voice.activity.PendingFightActivity;

/** "More": the ten messages before the oldest shown. */
public class MoreTextClickListener implements View.OnClickListener {
    private final PendingFightActivity activity;

    public MoreTextClickListener(PendingFightActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        PendingFightActivity.doLoadHistoryMessages(activity, HistoryLoadCallback.oldestTime(activity));
    }
}
