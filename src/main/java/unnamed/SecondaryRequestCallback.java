package unnamed;

import com.valnetec.coco.voice.activity.VoiceTeamRoomActivity;

/** A second request's result for the old room; failures are reported. */
public class SecondaryRequestCallback extends DataCallback<Object> {

    public SecondaryRequestCallback(Object owner, VoiceTeamRoomActivity activity) {
        super(owner);
    }

    @Override
    protected void onSuccess(Object data) {
    }

    @Override
    protected void onFailure(Throwable error) {
        ToastUtil.showToast(String.valueOf(error.getMessage()));
    }
}
