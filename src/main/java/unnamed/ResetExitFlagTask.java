package unnamed;

import com.valnetec.coco.voice.activity.VoiceTeamRoomActivity;

/** Two seconds after a first back press, the next one no longer closes the room. */
public class ResetExitFlagTask implements Runnable {
    private VoiceTeamRoomActivity roomActivity;

    public ResetExitFlagTask(VoiceTeamRoomActivity activity) {
        this.roomActivity = activity;
    }

    @Override
    public void run() {
        VoiceTeamRoomActivity.setExitPending(roomActivity, false);
    }
}
