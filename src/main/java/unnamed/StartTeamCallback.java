package unnamed;

import com.valnetec.coco.ui.dialog.RecommendTeamDialogFragment;
import com.valnetec.coco.voice.activity.VoiceTeamRoomActivityNew;
import com.valnetec.coco.voice.activity.PendingFightActivity;
import com.valnetec.core.manager.model.VoiceTeam;
import com.valnetec.core.manager.model.VoiceTeamPlan;

import java.util.ArrayList;

/**
 * The join result: the room opens when a team was entered (a sign-up enters none), and the plan is
 * read again. A failed join offers other teams of the game (fail type 0: the plan is gone, 1: the
 * team is full).
 */
public class StartTeamCallback extends DataCallback<VoiceTeam> {
    private final PendingFightActivity activity;

    public StartTeamCallback(Object owner, PendingFightActivity activity) {
        super(owner);
        this.activity = activity;
    }

    @Override
    protected void onSuccess(VoiceTeam team) {
        if (team != null) {
            VoiceTeamRoomActivityNew.launch(activity);
        }
        PendingFightActivity.doLoadPlanDetail(activity);
    }

    @Override
    protected void onFailure(Throwable error) {
        final String id = PendingFightActivity.getVoiceTeamId(activity);
        VoiceManager voice = ServiceLocator.get(VoiceManager.class);
        final int failType = voice.getVoiceTeamPlan(id) == null ? 0 : 1;
        VoiceTeamPlan plan = PendingFightActivity.getTeamPlan(activity);
        voice.requestRecommendTeams(plan == null ? -1 : plan.getmGameID(), new DataCallback<ArrayList<VoiceTeam>>(activity) {
            @Override
            protected void onSuccess(ArrayList<VoiceTeam> teams) {
                RecommendTeamDialogFragment.newInstance(teams, failType, id)
                        .show(activity.getSupportFragmentManager(), "RecommendTeamDialogFragment");
            }
        });
    }
}
