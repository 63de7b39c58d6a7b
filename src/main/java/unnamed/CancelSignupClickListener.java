/*
 * A click asks VoiceManager to cancel the sign-up for the activity's voice team and, once that
 * succeeds, redraws the activity's join button.
 */
package unnamed;

import android.view.View;

import com.valnetec.core.manager.model.VoiceTeamPlan;
import com.valnetec.coco.voice.activity.PendingFightActivity;

/** Cancel the sign-up. */
public class CancelSignupClickListener implements View.OnClickListener {
    private final PendingFightActivity activity;

    public CancelSignupClickListener(PendingFightActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        // The callback is owned by the activity, and only onSuccess is overridden, so after a
        // failed cancel nothing here changes the button.
        ServiceLocator.get(VoiceManager.class).cancelSignUp(PendingFightActivity.getVoiceTeamId(activity),
                new DataCallback<VoiceTeamPlan>(activity) {
                    @Override
                    protected void onSuccess(VoiceTeamPlan plan) {
                        PendingFightActivity.doUpdateJoinButton(activity);
                    }
                });
    }
}
