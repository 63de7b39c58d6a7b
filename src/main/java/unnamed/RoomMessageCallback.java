package unnamed;

import com.valnetec.coco.voice.activity.VoiceTeamRoomActivity;

/** A room chat line that did not go out is reported. */
public class RoomMessageCallback extends DataCallback<Boolean> {

    public RoomMessageCallback(Object owner, VoiceTeamRoomActivity activity) {
        super(owner);
    }

    @Override
    protected void onSuccess(Boolean data) {
    }

    @Override
    protected void onFailure(Throwable error) {
        ToastUtil.showToast(String.valueOf(error.getMessage()));
    }
}
