package unnamed;

import stub.StubServer;
import stub.TaskStore;

/** The signed-in user's tasks: the task page and claiming a task's exp. */
public class TaskService {
    private int uid() {
        return ServiceLocator.get(UserSession.class).getCurrentUser().getUid();
    }

    /** The task list page (HTML) the server makes for the user. */
    public String getTaskPage() {
        return StubServer.get().store(TaskStore.class).getTaskPage(uid());
    }

    /** Claims the task's exp; the callback gets the exp added, or the server's refusal. */
    public void completeTask(int taskId, DataCallback<Integer> callback) {
        try {
            callback.deliver(StubServer.get().store(TaskStore.class).complete(uid(), taskId), null);
        } catch (IllegalStateException e) {
            callback.deliver(null, e);
        }
    }
}
