/*
 * Handles the server's answer on whether a team name is free; it keeps the name typed in step 1,
 * so the draft can be stored before step 2 opens.
 */
package unnamed;

import com.valnetec.coco.team_topic.activity.TeamCreateStep1Activity;
import com.valnetec.coco.team_topic.activity.TeamCreateStep2Activity;

/** Result of the team name check: a free name becomes the draft and step 2 opens. */
public class CheckNameCallback extends DataCallback<Boolean> {
    private final TeamCreateStep1Activity activity;
    private final String teamName;

    public CheckNameCallback(Object owner, TeamCreateStep1Activity activity, String teamName) {
        super(owner);
        this.activity = activity;
        this.teamName = teamName;
    }

    @Override
    protected void onSuccess(Boolean free) {
        // The progress indicator is hidden first on both the success and failure paths, so it
        // never outlives the answer.
        ToastUtil.hideProgress();
        if (free) {
            // The draft name is set before step 2 starts, so step 2 can read it.
            ServiceLocator.get(TeamService.class).setDraftName(teamName);
            TeamCreateStep2Activity.start(activity);
        } else {
            ToastUtil.showToast("圈子名称已存在");
        }
    }

    @Override
    protected void onFailure(Throwable error) {
        ToastUtil.hideProgress();
        // Failure shows the error's own message as the toast.
        ToastUtil.showToast(error.getMessage());
    }
}
