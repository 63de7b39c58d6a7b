package unnamed;

import stub.StubServer;
import stub.TaskStore;

/** The signed-in user's tasks: the task page and claiming a task's exp. */
public class TaskService {
    public static final String EVENT_UPDATE_LEVEL = "com.valnetec.core.manager.event.AccountEvent.TYPE_ON_UPDATE_LEVEL";
    public static final String EVENT_TASK_COMPLETE = "com.valnetec.core.manager.event.AccountEvent.TYPE_ON_TASK_COMPLETE_COUNT_UPDATE";

    private int uid() {
        return ServiceLocator.get(UserSession.class).getCurrentUser().getUid();
    }

    /** The task list page (HTML) the server makes for the user. */
    public String getTaskPage() {
        return StubServer.get().store(TaskStore.class).getTaskPage(uid());
    }

    /**
     * Claims the task's exp; the callback gets the exp added, or the server's refusal. As the
     * server's push would, the account with its new exp and level becomes the session's user and
     * the level and task events go out.
     */
    public void completeTask(int taskId, DataCallback<Integer> callback) {
        int exp;
        try {
            exp = StubServer.get().store(TaskStore.class).complete(uid(), taskId);
        } catch (IllegalStateException e) {
            callback.deliver(null, e);
            return;
        }
        ServiceLocator.get(UserSession.class).setCurrentUser(StubServer.get().getUser(uid()));
        EventCenter.getInstance().post(EVENT_UPDATE_LEVEL, null);
        EventCenter.getInstance().post(EVENT_TASK_COMPLETE, exp);
        callback.deliver(exp, null);
    }
}
