/*
 * Finishing the host activity ends the forward without calling the conversation manager, so
 * nothing is sent.
 */
package unnamed;

import android.view.View;

import com.valnetec.coco.fragment.group.ForwardFragment;

/** Cancel: leaves the forward without sending. */
public class ForwardCancelListener implements View.OnClickListener {
    private final ForwardFragment fragment;

    public ForwardCancelListener(ForwardFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        fragment.getActivity().finish();
    }
}
