/*
 * Once joining succeeds, opens the new room activity from the given activity; a failure shows the
 * error's message as a toast. The activity serves both as the callback's owner and as the origin
 * of the launch.
 */
package unnamed;

import android.app.Activity;

import com.valnetec.coco.voice.activity.VoiceTeamRoomActivityNew;
import com.valnetec.core.manager.model.VoiceTeam;

/** A team joined: its room opens; a failed join is reported. */
public class EnterRoomCallback extends DataCallback<VoiceTeam> {
    private final Activity activity;

    public EnterRoomCallback(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    protected void onSuccess(VoiceTeam data) {
        VoiceTeamRoomActivityNew.launch(activity);
    }

    @Override
    protected void onFailure(Throwable error) {
        ToastUtil.show(error.getMessage());
    }
}
