/*
 * Serves both title-bar images and tells them apart by view id. Any view other than the right
 * image finishes the activity. The right image opens a confirm dialog whose positive button calls
 * TeamService.clearHistory.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.valnetec.coco.R;
import com.valnetec.coco.team_topic.activity.ReminderMyHistoryActivity;

/** Back image: leave. Delete image: after a confirm, clear the whole history. */
public class HistoryClickListener implements View.OnClickListener {
    private final ReminderMyHistoryActivity activity;

    public HistoryClickListener(ReminderMyHistoryActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        if (v.getId() != R.id.title_bar_image_right) {
            activity.finish();
            return;
        }
        // The clear happens only on the positive button; cancel does nothing. The list is not
        // changed here.
        new AlertDialog.Builder(activity).setMessage("确定清空浏览历史吗？")
                .setPositiveButton("清空", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        ServiceLocator.get(TeamService.class).clearHistory();
                    }
                }).setNegativeButton("取消", null).show();
    }
}
