/*
 * Passes the recorder view's finish callback on to one of two screens. Each constructor sets only
 * its own field. onFinish sends the duration in seconds and the file path as a voice message
 * through whichever activity is non-null, checking the room activity first.
 */
package unnamed;

import com.valnetec.coco.ui.AudioRecorderImageView;
import com.valnetec.coco.voice.activity.PendingFightActivity;
import com.valnetec.coco.voice.activity.VoiceTeamRoomActivityNew;

/** A finished recording of the chat's record button is sent as a voice message. */
public class AudioFinishListener implements AudioRecorderImageView.AudioFinishRecorderListener {
    private VoiceTeamRoomActivityNew roomActivity;
    private PendingFightActivity pendingActivity;

    public AudioFinishListener(VoiceTeamRoomActivityNew activity) {
        this.roomActivity = activity;
    }

    public AudioFinishListener(PendingFightActivity activity) {
        this.pendingActivity = activity;
    }

    @Override
    public void onFinish(int seconds, String filePath) {
        // If neither field is set, the recording is dropped and nothing is sent.
        if (roomActivity != null) {
            VoiceTeamRoomActivityNew.doSendVoiceMessage(roomActivity, seconds, filePath);
        } else if (pendingActivity != null) {
            PendingFightActivity.doSendVoiceMessage(pendingActivity, seconds, filePath);
        }
    }
}
