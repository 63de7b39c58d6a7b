/*
 * Join button of the started-team prompt. It first dismisses the prompt, then asks VoiceManager to
 * enter the held team's room by its id. It opens the room screen on success and shows the error
 * message as a toast on failure.
 */
package unnamed;

import android.view.View;

import com.valnetec.coco.voice.activity.VoiceTeamRoomActivityNew;
import com.valnetec.coco.voice.activity.PendingFightActivity;
import com.valnetec.core.manager.model.VoiceTeam;

/** "加入" on the started-team prompt: enters that team's room. */
public class StartedTeamJoinListener implements View.OnClickListener {
    private final PendingFightActivity activity;
    private final VoiceTeam voiceTeam;

    public StartedTeamJoinListener(PendingFightActivity activity, VoiceTeam voiceTeam) {
        this.activity = activity;
        this.voiceTeam = voiceTeam;
    }

    public void onClick(View v) {
        PendingFightActivity.getStartDialog(activity).dismiss();
        // The activity owns the callback, and the room screen opens only after enterRoom reports
        // success, not at the moment of the click.
        ServiceLocator.get(VoiceManager.class).enterRoom(voiceTeam.getmVoiceTeamID(), new DataCallback<VoiceTeam>(activity) {
            @Override
            protected void onSuccess(VoiceTeam team) {
                VoiceTeamRoomActivityNew.launch(activity);
            }

            @Override
            protected void onFailure(Throwable error) {
                ToastUtil.show(error.getMessage());
            }
        });
    }
}
