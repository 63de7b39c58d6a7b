package stub;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * STAND-IN for the server's task system: the tasks, who has claimed which, and the task list
 * page the server renders. Claiming a task adds its exp to the account.
 */
public class TaskStore {
    private final List<String> titles = new ArrayList<String>();
    private final List<Integer> exps = new ArrayList<Integer>();
    private final Set<String> claimed = new HashSet<String>();

    /** Adds a task and returns its id. */
    public synchronized int addTask(String title, int exp) {
        titles.add(title);
        exps.add(exp);
        return titles.size();
    }

    /** Adds the task's exp to uid's account once; returns the exp. */
    public synchronized int complete(int uid, int taskId) {
        if (taskId < 1 || taskId > titles.size()) {
            throw new IllegalStateException("任务不存在");
        }
        if (!claimed.add(uid + ":" + taskId)) {
            throw new IllegalStateException("任务奖励已领取");
        }
        int exp = exps.get(taskId - 1);
        StubServer.get().addExp(uid, exp);
        return exp;
    }

    public synchronized String getTaskPage(int uid) {
        StringBuilder html = new StringBuilder("<html><body><ul>");
        for (int i = 0; i < titles.size(); i++) {
            int id = i + 1;
            html.append("<li>").append(TextUtils.htmlEncode(titles.get(i))).append(" +").append(exps.get(i)).append(" exp ");
            if (claimed.contains(uid + ":" + id)) {
                html.append("已领取");
            } else {
                html.append("<button onclick=\"Task.complete(").append(id).append(")\">领取</button>");
            }
            html.append("</li>");
        }
        return html.append("</ul></body></html>").toString();
    }
}
