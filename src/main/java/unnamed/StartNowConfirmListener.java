/*
 * Dialog button handler for the start confirmation. It ignores the dialog and the button index and
 * always calls PendingFightActivity.doJoinTeam for the activity it holds.
 */
package unnamed;

import android.content.DialogInterface;

import com.valnetec.coco.voice.activity.PendingFightActivity;

/** "立即开战" confirmed: the battle starts. */
public class StartNowConfirmListener implements DialogInterface.OnClickListener {
    private final PendingFightActivity activity;

    public StartNowConfirmListener(PendingFightActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        PendingFightActivity.doJoinTeam(activity);
    }
}
