package unnamed;

import com.valnetec.coco.task.activity.TaskMainActivity;

/** My tasks: progress changed on the server; asks it for the level again. */
public class ProgressEventListener implements EventListener {
    private final TaskMainActivity activity;

    public ProgressEventListener(TaskMainActivity activity) {
        this.activity = activity;
    }

    public void OnEvent(Object event) {
        TaskMainActivity.refreshTasks(activity);
    }
}
