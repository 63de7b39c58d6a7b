package unnamed;

import android.view.View;

import com.valnetec.coco.fragment.meset.FollowingGameFragment;

/** Title back of the followed games: back to the main screen, as the back key. */
public class FollowingGameBackClickListener implements View.OnClickListener {
    private final FollowingGameFragment fragment;

    public FollowingGameBackClickListener(FollowingGameFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        FollowingGameFragment.returnToMain(fragment);
    }
}
