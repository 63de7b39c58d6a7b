/*
 * Opens the seat action for the stored index, but skips it if the activity is already finishing
 * when the runnable executes.
 */
package unnamed;

import com.valnetec.coco.voice.activity.VoiceTeamRoomActivity;

/** Opens the actions of the seat at index. */
public class SeatUpdateTask implements Runnable {
    private VoiceTeamRoomActivity roomActivity;
    private int index;

    public SeatUpdateTask(VoiceTeamRoomActivity activity, int index) {
        this.roomActivity = activity;
        this.index = index;
    }

    @Override
    public void run() {
        if (!roomActivity.isFinishing()) {
            VoiceTeamRoomActivity.doSeatClick(roomActivity, index);
        }
    }
}
