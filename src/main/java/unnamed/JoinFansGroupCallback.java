/*
 * Result handler for the fans-group query: both outcomes hide progress, success hands the fan type
 * on to the fragment, failure toasts the error message.
 */
package unnamed;

import com.valnetec.coco.voice.fragment.RoomRadioHeadFragment;

/** The host's fans-group state: what joining takes (see RoomRadioHeadFragment). */
public class JoinFansGroupCallback extends DataCallback<Integer> {
    private RoomRadioHeadFragment fragment;

    public JoinFansGroupCallback(Object owner, RoomRadioHeadFragment fragment) {
        super(owner);
        this.fragment = fragment;
    }

    @Override
    protected void onSuccess(Integer fanType) {
        ToastUtil.hideProgress();
        // The host uid is read from the fragment when the answer arrives, not when the request was
        // sent.
        RoomRadioHeadFragment.doHandleFansGroupAction(fragment, RoomRadioHeadFragment.getHostUid(fragment), fanType);
    }

    @Override
    protected void onFailure(Throwable error) {
        ToastUtil.hideProgress();
        ToastUtil.show(error.getMessage());
    }
}
