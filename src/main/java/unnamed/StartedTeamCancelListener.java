/*
 * Click handler for the cancel button of the started-team prompt. It only dismisses the dialog
 * that the activity's getStartDialog returns; it joins no team and sends no request.
 */
package unnamed;

import android.view.View;

import com.valnetec.coco.voice.activity.PendingFightActivity;
import com.valnetec.core.manager.model.VoiceTeam;

/** "取消" on the started-team prompt. */
public class StartedTeamCancelListener implements View.OnClickListener {
    private final PendingFightActivity activity;
    private final VoiceTeam voiceTeam;

    public StartedTeamCancelListener(PendingFightActivity activity, VoiceTeam voiceTeam) {
        this.activity = activity;
        this.voiceTeam = voiceTeam;
    }

    public void onClick(View v) {
        PendingFightActivity.getStartDialog(activity).dismiss();
    }
}
