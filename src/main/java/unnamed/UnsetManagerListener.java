/*
 * Handles a manager being unset. It drops the uid from both the activity's own record and the
 * adapter, so the two stay in step.
 */
package unnamed;

import com.valnetec.coco.team_topic.activity.TeamManageManagersActivity;

/** A manager was unset: the row goes. */
public class UnsetManagerListener implements EventListener<Integer> {
    private final TeamManageManagersActivity activity;

    public UnsetManagerListener(TeamManageManagersActivity activity) {
        this.activity = activity;
    }

    public void OnEvent(Integer uid) {
        activity.removeUid(uid);
        TeamManageManagersActivity.getAdapter(activity).removeUid(uid);
    }
}
