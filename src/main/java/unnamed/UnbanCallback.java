/*
 * Applies a finished unban to the ban-list screen. The server's list of uids decides what is
 * removed, so uids the user selected but the server did not return stay selected.
 */
package unnamed;

import com.valnetec.coco.team_topic.activity.TeamManageBanListActivity;

import java.util.List;

/** Users unbanned: their rows go, the selection is cleared and "解封" disabled. */
public class UnbanCallback extends DataCallback<List<Integer>> {
    private final TeamManageBanListActivity activity;

    public UnbanCallback(Object owner, TeamManageBanListActivity activity) {
        super(owner);
        this.activity = activity;
    }

    @Override
    protected void onSuccess(List<Integer> uids) {
        TeamManageBanListActivity.getBanListAdapter(activity).removeUids(uids);
        TeamManageBanListActivity.getSelectedUids(activity).removeAll(uids);
        // The button stays enabled only while something is still selected. For example, with {3,
        // 5, 8} selected and [3, 5] unbanned, 8 remains selected and the button stays enabled.
        TeamManageBanListActivity.getUnbanButton(activity).setEnabled(!TeamManageBanListActivity.getSelectedUids(activity).isEmpty());
    }
}
