/*
 * Reports a room reload with a toast: a fixed text on success and the error's message on failure.
 * Only owner goes to DataCallback; the fragment is not stored.
 */
package unnamed;

import com.valnetec.core.manager.model.VoiceRoomInfo;
import com.valnetec.coco.voice.fragment.RoomManageFragment;

/** The room loaded again from the server. */
public class RoomInfoCallback extends DataCallback<VoiceRoomInfo> {
    public RoomInfoCallback(Object owner, RoomManageFragment fragment) {
        super(owner);
    }

    @Override
    protected void onSuccess(VoiceRoomInfo data) {
        ToastUtil.show("房间已刷新");
    }

    @Override
    protected void onFailure(Throwable error) {
        ToastUtil.show(error.getMessage());
    }
}
