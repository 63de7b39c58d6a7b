/*
 * Handles the reply to a fans group application: both outcomes first hide the progress indicator,
 * then toast either a sent confirmation or the error's message.
 */
package unnamed;

import com.valnetec.coco.voice.fragment.RoomRadioHeadFragment;

/** The application to the host's fans group went out. */
public class FansGroupApplyCallback extends DataCallback<Boolean> {
    public FansGroupApplyCallback(Object owner, RoomRadioHeadFragment fragment, int uid) {
        super(owner);
    }

    @Override
    protected void onSuccess(Boolean data) {
        ToastUtil.hideProgress();
        ToastUtil.show("申请已发送");
    }

    @Override
    protected void onFailure(Throwable error) {
        ToastUtil.hideProgress();
        ToastUtil.show(error.getMessage());
    }
}
