/*
 * Confirming the early-start dialog calls the activity's join routine. The button index is
 * ignored, so any button given this listener starts the battle.
 */
package unnamed;

import android.content.DialogInterface;

import com.valnetec.coco.voice.activity.PendingFightActivity;

/** "提前开战" confirmed: the battle starts. */
public class EarlyStartConfirmListener implements DialogInterface.OnClickListener {
    private final PendingFightActivity activity;

    public EarlyStartConfirmListener(PendingFightActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        PendingFightActivity.doJoinTeam(activity);
    }
}
