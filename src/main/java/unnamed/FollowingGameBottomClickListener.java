package unnamed;

import android.view.View;

import com.valnetec.coco.fragment.meset.FollowingGameFragment;

/** "To main" button under the installed games: back to the main screen. */
public class FollowingGameBottomClickListener implements View.OnClickListener {
    private final FollowingGameFragment fragment;

    public FollowingGameBottomClickListener(FollowingGameFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        FollowingGameFragment.returnToMain(fragment);
    }
}
