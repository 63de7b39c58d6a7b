package unnamed;

import com.valnetec.coco.team_topic.activity.TeamCreateSetTypeActivity;
import com.valnetec.coco.team_topic.activity.TeamCreateStep3Activity;

/** Result of createTeam: the drafts go, the steps close and the category screen opens. */
public class CreateTeamCallback extends DataCallback<TeamInfo> {
    private final TeamCreateStep3Activity activity;

    public CreateTeamCallback(Object owner, TeamCreateStep3Activity activity) {
        super(owner);
        this.activity = activity;
    }

    @Override
    protected void onSuccess(TeamInfo team) {
        ToastUtil.hideProgress();
        ServiceLocator.get(TeamService.class).clearTeamDrafts();
        // Emptied so the pause that follows does not save the description as a new draft.
        TeamCreateStep3Activity.getDescriptionInput(activity).setText("");
        EventCenter.getInstance().post(TeamEvents.TYPE_DESTROY_TEAM_CREATE_STEP1, team);
        EventCenter.getInstance().post(TeamEvents.TYPE_DESTROY_TEAM_CREATE_STEP2, team);
        TeamCreateSetTypeActivity.start(activity, team.getTeamId(), team.getName(), true, "", -1);
        activity.finish();
    }

    @Override
    protected void onFailure(Throwable error) {
        ToastUtil.hideProgress();
        ToastUtil.showToast(error.getMessage());
    }
}
