/*
 * Starts the manager-add screen, passing the team id under "team_id" and the uids now in the
 * managers list under "admin_uid_list", both read from the host activity when clicked.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.valnetec.coco.team_topic.activity.TeamManageManagersActivity;
import com.valnetec.coco.team_topic.activity.TeamManagerAddActivity;

/** Opens the friend picker with the team and its current managers. */
public class ManagersAddClickListener implements View.OnClickListener {
    private final TeamManageManagersActivity activity;

    public ManagersAddClickListener(TeamManageManagersActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        Intent intent = new Intent(activity, TeamManagerAddActivity.class);
        intent.putExtra("team_id", TeamManageManagersActivity.getTeamId(activity));
        // Read at click time, so the list reflects the latest load or removal.
        intent.putExtra("admin_uid_list", TeamManageManagersActivity.getAdapter(activity).getUids());
        activity.startActivity(intent);
    }
}
