/*
 * The click does not start the battle itself. It only asks PendingFightActivity to show its start
 * confirmation, and the start waits on that step.
 */
package unnamed;

import android.view.View;

import com.valnetec.coco.voice.activity.PendingFightActivity;

/** The leader starts the battle, after the confirm. */
public class StartBattleClickListener implements View.OnClickListener {
    private final PendingFightActivity activity;

    public StartBattleClickListener(PendingFightActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        PendingFightActivity.doShowStartConfirm(activity);
    }
}
