package unnamed;

import android.view.View;

import com.valnetec.coco.voice.activity.PendingFightActivity;

/** Sign up for the plan (or join its started team). */
public class SignupClickListener implements View.OnClickListener {
    private final PendingFightActivity activity;

    public SignupClickListener(PendingFightActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        PendingFightActivity.doJoinTeam(activity);
    }
}
