/*
 * Dialog button handler for the level-up dialog; onClick ignores the dialog and which button was
 * pressed and only asks the activity to refresh its tasks.
 */
package unnamed;

import android.content.DialogInterface;

import com.valnetec.coco.task.activity.TaskMainActivity;

/** My tasks, level-up dialog: its button reloads the level and the tasks. */
public class LevelUpDialogListener implements DialogInterface.OnClickListener {
    private final TaskMainActivity activity;
    private final UserInfo userInfo;
    private final int addCoco;

    public LevelUpDialogListener(TaskMainActivity activity, UserInfo userInfo, int addCoco) {
        this.activity = activity;
        this.userInfo = userInfo;
        this.addCoco = addCoco;
    }

    public void onClick(DialogInterface dialog, int which) {
        TaskMainActivity.refreshTasks(activity);
    }
}
