/*
 * Handles clicks on the reply-me title bar. Any view other than the right image closes the
 * activity. The right image opens a confirm dialog, and its positive button calls the team
 * service's clearRepliesToMe.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.valnetec.coco.R;
import com.valnetec.coco.team_topic.activity.ReminderReplyMeActivity;

/** Back image: leave. Delete image: after a confirm, clear all replies to me. */
public class ReplyMeClickListener implements View.OnClickListener {
    private final ReminderReplyMeActivity activity;

    public ReplyMeClickListener(ReminderReplyMeActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        // The test is on the id alone, so every other view given this listener finishes the
        // screen, not just the back image.
        if (v.getId() != R.id.title_bar_image_right) {
            activity.finish();
            return;
        }
        new AlertDialog.Builder(activity).setMessage("确定清空回复我的吗？")
                .setPositiveButton("清空", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        ServiceLocator.get(TeamService.class).clearRepliesToMe();
                    }
                }).setNegativeButton("取消", null).show();
    }
}
