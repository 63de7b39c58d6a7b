/*
 * Finishes the whole host activity on click, while the other buttons of this screen only return to
 * the main screen through the fragment.
 */
package unnamed;

import android.view.View;

import com.valnetec.coco.fragment.meset.FollowingGameFragment;

/** Close under the installed games: closes the screen. */
public class FollowingGameCloseClickListener implements View.OnClickListener {
    private final FollowingGameFragment fragment;

    public FollowingGameCloseClickListener(FollowingGameFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        fragment.getActivity().finish();
    }
}
