/*
 * Dialog button handler. On the positive button it clears the drafts held by TeamService and
 * finishes the activity. Any other button leaves both the drafts and the screen as they are.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

/** Confirmed "放弃创建": the team drafts go and the screen closes. */
public class AbandonCreateListener implements DialogInterface.OnClickListener {
    private final Activity activity;

    public AbandonCreateListener(Activity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            ServiceLocator.get(TeamService.class).clearTeamDrafts();
            activity.finish();
        }
    }
}
