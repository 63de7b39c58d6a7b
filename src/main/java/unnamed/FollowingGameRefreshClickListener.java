package unnamed;

import android.view.View;

import com.valnetec.coco.fragment.meset.FollowingGameFragment;

/** Refresh under the installed games: reads the device's packages and the game list again. */
public class FollowingGameRefreshClickListener implements View.OnClickListener {
    private final FollowingGameFragment fragment;

    public FollowingGameRefreshClickListener(FollowingGameFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        FollowingGameFragment.refreshDownloadState(fragment);
    }
}
