/*
 * On a successful load, replaces the host activity's managers adapter content with the returned
 * list, which redraws the rows.
 */
package unnamed;

import com.valnetec.coco.team_topic.activity.TeamManageManagersActivity;

import java.util.List;

/** The team's managers, shown in the list. */
public class ManagersLoadCallback extends DataCallback<List<UserInfo>> {
    private final TeamManageManagersActivity activity;

    public ManagersLoadCallback(Object owner, TeamManageManagersActivity activity) {
        super(owner);
        this.activity = activity;
    }

    @Override
    protected void onSuccess(List<UserInfo> managers) {
        // setManagers copies the entries, so this callback's list is not held by the adapter.
        TeamManageManagersActivity.getAdapter(activity).setManagers(managers);
    }
}
