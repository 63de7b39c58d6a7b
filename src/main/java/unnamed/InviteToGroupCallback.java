/*
 * Result handler for sending group invitations; both outcomes hide the progress indicator, success
 * also toasts and finishes the activity, and failure leaves the screen open.
 */
package unnamed;

import com.valnetec.coco.R;
import com.valnetec.coco.voice.activity.InviteToGroupActivity;

/** The invitations went out: progress closes, a toast says so and the screen closes. */
public class InviteToGroupCallback extends DataCallback<Boolean> {
    private InviteToGroupActivity activity;

    public InviteToGroupCallback(Object owner, InviteToGroupActivity activity) {
        super(owner);
        this.activity = activity;
    }

    @Override
    protected void onSuccess(Boolean data) {
        ToastUtil.hideProgress();
        ToastUtil.showToast(activity.getString(R.string.invite_to_group_done));
        activity.finish();
    }

    @Override
    protected void onFailure(Throwable error) {
        ToastUtil.hideProgress();
        // String.valueOf turns a null message into the text "null" rather than passing null to the
        // toast.
        ToastUtil.showToast(String.valueOf(error.getMessage()));
    }
}
