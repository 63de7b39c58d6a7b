/*
 * Feeds a list of image messages into the room one at a time. The loop runs off the main thread,
 * while each message is added on the main thread.
 */
package unnamed;

import android.os.AsyncTask;

import java.util.List;

import com.valnetec.coco.voice.activity.VoiceTeamRoomActivityNew;

/** Sends the picked images into the room chat one by one, on the main thread. */
public class SendImageTask extends AsyncTask<Void, VoiceMessage, Void> {
    private VoiceTeamRoomActivityNew roomActivity;
    private List<VoiceMessage> images;

    public SendImageTask(VoiceTeamRoomActivityNew activity, List<VoiceMessage> images) {
        this.roomActivity = activity;
        this.images = images;
    }

    @Override
    protected Void doInBackground(Void... params) {
        for (VoiceMessage image : images) {
            // Each call carries one message, so onProgressUpdate only needs values[0].
            publishProgress(image);
        }
        return null;
    }

    @Override
    protected void onProgressUpdate(VoiceMessage... values) {
        // Runs on the main thread, once for each published message, in list order.
        VoiceTeamRoomActivityNew.doAddMessage(roomActivity, values[0]);
    }
}
