package unnamed;

import android.view.View;

import com.valnetec.coco.fragment.meset.FollowingGameFragment;

/** "To main" bar under the followed games: back to the main screen. */
public class FollowingGameEmptyClickListener implements View.OnClickListener {
    private final FollowingGameFragment fragment;

    public FollowingGameEmptyClickListener(FollowingGameFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        FollowingGameFragment.returnToMain(fragment);
    }
}
