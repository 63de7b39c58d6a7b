/*
 * Sends the checked uids of a team's delete list to the team service's restoreDeleted. The
 * callback then drops the returned ids from the adapter and from the selection. It sets the
 * restore button by what is still selected.
 */
package unnamed;

import android.view.View;

import com.valnetec.coco.team_topic.activity.TeamManageDeleteListActivity;

import java.util.ArrayList;
import java.util.List;

/** "恢复": restores the selected items; their rows then go and the selection is cleared. */
public class RestoreClickListener implements View.OnClickListener {
    private final TeamManageDeleteListActivity activity;

    public RestoreClickListener(TeamManageDeleteListActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        final List<Integer> selected = TeamManageDeleteListActivity.getSelectedUids(activity);
        // An empty selection sends no request.
        if (selected.isEmpty()) {
            return;
        }
        // The service gets a copy, so later changes to selected do not reach the request. The
        // callback still edits selected itself.
        ServiceLocator.get(TeamService.class).restoreDeleted(TeamManageDeleteListActivity.getTeamId(activity),
                new ArrayList<Integer>(selected), new DataCallback<List<Integer>>(activity) {
                    @Override
                    protected void onSuccess(List<Integer> ids) {
                        TeamManageDeleteListActivity.getDeleteAdapter(activity).removeIds(ids);
                        selected.removeAll(ids);
                        // The button stays enabled only while some selected uid was not returned.
                        // For example, 3 selected and 2 restored leaves it enabled.
                        TeamManageDeleteListActivity.getRestoreButton(activity).setEnabled(!selected.isEmpty());
                    }
                });
    }
}
