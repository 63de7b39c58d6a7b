package unnamed;

import com.valnetec.coco.task.activity.TaskMainActivity;

/** My tasks: the user's level changed; redraws it from the session's account. */
public class LevelUpdateListener implements EventListener {
    private final TaskMainActivity activity;

    public LevelUpdateListener(TaskMainActivity activity) {
        this.activity = activity;
    }

    public void OnEvent(Object event) {
        TaskMainActivity.updateProgress(activity, ServiceLocator.get(UserSession.class).getCurrentUser());
    }
}
