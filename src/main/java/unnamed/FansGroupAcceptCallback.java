/*
 * Handles the reply to a fans group join request: on success it shows a confirmation toast and
 * refreshes the fragment's fans group entry, and on failure it toasts the error's message.
 */
package unnamed;

import com.valnetec.coco.voice.fragment.RoomRadioHeadFragment;

/** Joined the host's fans group (or not). */
public class FansGroupAcceptCallback extends DataCallback<Boolean> {
    private RoomRadioHeadFragment fragment;

    public FansGroupAcceptCallback(Object owner, RoomRadioHeadFragment fragment, int uid) {
        super(owner);
        this.fragment = fragment;
    }

    @Override
    protected void onSuccess(Boolean data) {
        ToastUtil.show("已加入粉丝群");
        RoomRadioHeadFragment.doRefreshFansGroup(fragment);
    }

    @Override
    protected void onFailure(Throwable error) {
        ToastUtil.show(error.getMessage());
    }
}
