/*
 * Only dismisses the shared confirm dialog. The game tag on the positive button stays until the
 * next tap on an uninstalled game replaces it.
 */
package unnamed;

import android.view.View;

import com.valnetec.coco.fragment.meset.FollowingGameFragment;

/** Cancel of the download confirm dialog. */
public class FollowingGameNegativeClickListener implements View.OnClickListener {
    private final FollowingGameFragment fragment;

    public FollowingGameNegativeClickListener(FollowingGameFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        FollowingGameFragment.getConfirmDialog(fragment).dismiss();
    }
}
