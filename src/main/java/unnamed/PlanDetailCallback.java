package unnamed;

import com.valnetec.coco.voice.activity.PendingFightActivity;
import com.valnetec.core.manager.model.VoiceTeamPlan;

/** The plan as the server has it now: the header and join button are redrawn. */
public class PlanDetailCallback extends DataCallback<VoiceTeamPlan> {
    private final PendingFightActivity activity;

    public PlanDetailCallback(Object owner, PendingFightActivity activity) {
        super(owner);
        this.activity = activity;
    }

    @Override
    protected void onSuccess(VoiceTeamPlan plan) {
        ToastUtil.hideProgress();
        PendingFightActivity.setTeamPlan(activity, plan);
        PendingFightActivity.doBindTeamViews(activity);
    }

    @Override
    protected void onFailure(Throwable error) {
        ToastUtil.hideProgress();
    }
}
