package unnamed;

import android.webkit.JavascriptInterface;

import com.valnetec.coco.task.activity.TaskMainActivity;

/** "Task" in the task page's script: claims a finished task's exp (the level event redraws the header), then the page is reloaded. */
public class TaskJsInterface extends DataCallback<Integer> {
    private final TaskMainActivity activity;

    public TaskJsInterface(Object owner, TaskMainActivity activity) {
        super(owner);
        this.activity = activity;
    }

    @JavascriptInterface
    public void complete(int taskId) {
        ServiceLocator.get(TaskService.class).completeTask(taskId, this);
    }

    @Override
    protected void onSuccess(Integer exp) {
        TaskMainActivity.getWebView(activity).loadDataWithBaseURL(null, ServiceLocator.get(TaskService.class).getTaskPage(), "text/html", "UTF-8", null);
    }

    @Override
    protected void onFailure(Throwable error) {
        ToastUtil.show(error.getMessage());
    }
}
