/*
 * Handles the result of a friend request. In both cases it hides the progress indicator. Success
 * removes the fragment's add-friend button, and failure shows the error message as a toast.
 */
package unnamed;

import android.view.View;

import com.valnetec.coco.voice.fragment.PrivateTalkFragment;

/** The friend request was sent: progress closes and the add button goes. */
public class AddFriendCallback extends DataCallback<Boolean> {
    private PrivateTalkFragment fragment;

    public AddFriendCallback(Object owner, PrivateTalkFragment fragment) {
        super(owner);
        this.fragment = fragment;
    }

    @Override
    protected void onSuccess(Boolean data) {
        ToastUtil.hideProgress();
        PrivateTalkFragment.getAddFriendButton(fragment).setVisibility(View.GONE);
    }

    @Override
    protected void onFailure(Throwable error) {
        ToastUtil.hideProgress();
        // String.valueOf turns a null message into the text "null" instead of handing null to the
        // toast.
        ToastUtil.showToast(String.valueOf(error.getMessage()));
    }
}
