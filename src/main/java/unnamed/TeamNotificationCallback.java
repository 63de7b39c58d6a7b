/*
 * Reports the outcome of a room broadcast by toast: the voice_room_broadcast_sent text on success,
 * or the error's message.
 */
package unnamed;

import com.valnetec.coco.R;
import com.valnetec.coco.voice.activity.VoiceTeamRoomActivity;

/** The team's broadcast went out, or why not. */
public class TeamNotificationCallback extends DataCallback<Boolean> {
    private VoiceTeamRoomActivity roomActivity;

    public TeamNotificationCallback(Object owner, VoiceTeamRoomActivity activity) {
        super(owner);
        this.roomActivity = activity;
    }

    @Override
    protected void onSuccess(Boolean data) {
        ToastUtil.showToast(roomActivity.getString(R.string.voice_room_broadcast_sent));
    }

    @Override
    protected void onFailure(Throwable error) {
        // String.valueOf turns a null message into the text "null" instead of passing null to the
        // toast.
        ToastUtil.showToast(String.valueOf(error.getMessage()));
    }
}
