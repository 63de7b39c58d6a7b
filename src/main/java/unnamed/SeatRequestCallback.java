/*
 * onSuccess and onFailure both close the fragment's progress; a failure then also toasts
 * error.getMessage().
 */
package unnamed;

import com.valnetec.coco.voice.fragment.RoomHeadBaseFragment;

/** The seat request's answer: the progress closes; a refusal is told. */
public class SeatRequestCallback extends DataCallback<Boolean> {
    private RoomHeadBaseFragment fragment;

    public SeatRequestCallback(Object owner, RoomHeadBaseFragment fragment) {
        super(owner);
        this.fragment = fragment;
    }

    @Override
    protected void onSuccess(Boolean data) {
        // The Boolean answer is not inspected, so any success only closes the progress.
        RoomHeadBaseFragment.doHideProgress(fragment);
    }

    @Override
    protected void onFailure(Throwable error) {
        RoomHeadBaseFragment.doHideProgress(fragment);
        ToastUtil.show(error.getMessage());
    }
}
