package unnamed;

import android.view.View;

import com.valnetec.coco.fragment.meset.FollowingGameFragment;

/** "To main" button under the followed games: back to the main screen. */
public class FollowingGameOpenClickListener implements View.OnClickListener {
    private final FollowingGameFragment fragment;

    public FollowingGameOpenClickListener(FollowingGameFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        FollowingGameFragment.returnToMain(fragment);
    }
}
