package unnamed;

import com.valnetec.coco.task.activity.TaskMainActivity;

/**
 * My tasks: new level info from the server. It is drawn once the header is laid out (a post on
 * the track runs after its first layout), and the task page is loaded again.
 */
public class LevelInfoCallback extends DataCallback<UserInfo> implements Runnable {
    private final TaskMainActivity activity;
    private UserInfo userInfo;

    public LevelInfoCallback(Object owner, TaskMainActivity activity) {
        super(owner);
        this.activity = activity;
    }

    @Override
    protected void onSuccess(UserInfo info) {
        userInfo = info;
        TaskMainActivity.getProgressTrack(activity).post(this);
        TaskMainActivity.getWebView(activity).loadDataWithBaseURL(null, ServiceLocator.get(TaskService.class).getTaskPage(), "text/html", "UTF-8", null);
    }

    public void run() {
        TaskMainActivity.updateProgress(activity, userInfo);
    }
}
