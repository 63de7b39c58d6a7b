/*
 * Asks the user to confirm banning a user from a team, then sends the ban through TeamService.
 * Nothing is sent unless the positive button is pressed. The negative button has no listener and
 * only closes the dialog.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;

/** Bans a topic's author from the team's topics, after a confirm. */
public class TopicBanHelper {
    /**
     * The parameters are final so the anonymous listener and callback can capture them. The
     * username only fills in the question text.
     */
    public static void ban(final FragmentActivity activity, final int teamId, final int uid, String username) {
        new AlertDialog.Builder(activity).setMessage(String.format("确定禁言%s吗？", username))
                .setPositiveButton("禁言", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The activity is the callback's owner. The toast is shown only when the
                        // server reports success.
                        ServiceLocator.get(TeamService.class).banUser(teamId, uid, new DataCallback<Boolean>(activity) {
                            protected void onSuccess(Boolean banned) {
                                ToastUtil.show("已禁言");
                            }
                        });
                    }
                }).setNegativeButton("取消", null).show();
    }
}
