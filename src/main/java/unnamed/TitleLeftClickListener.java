/*
 * Click handler that calls goBack on a fragment. The two constructors accept only a delete-image
 * or an invite-to-group fragment, and both are stored as the shared BaseFragment type.
 */
package unnamed;

import android.view.View;

import com.valnetec.coco.fragment.DeleteImageFragment;
import com.valnetec.coco.fragment.base.BaseFragment;
import com.valnetec.coco.voice.fragment.InviteToGroupFragment;

/** Title bar back arrow: leaves the screen. */
public class TitleLeftClickListener implements View.OnClickListener {
    private final BaseFragment fragment;

    public TitleLeftClickListener(DeleteImageFragment fragment) {
        this.fragment = fragment;
    }

    public TitleLeftClickListener(InviteToGroupFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        fragment.goBack();
    }
}
