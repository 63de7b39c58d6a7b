package unnamed;

import android.view.View;

import com.valnetec.coco.task.activity.TaskMainActivity;

/** My tasks: a tap on the header asks the server for the level again. */
public class HeaderClickListener implements View.OnClickListener {
    private final TaskMainActivity activity;

    public HeaderClickListener(TaskMainActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        TaskMainActivity.refreshTasks(activity);
    }
}
