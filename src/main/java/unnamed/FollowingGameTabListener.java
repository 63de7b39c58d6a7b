package unnamed;


import com.valnetec.coco.fragment.meset.FollowingGameFragment;

/** Result of a screen opened from the followed games: reads the games again. */
public class FollowingGameTabListener implements TabListener {
    private final FollowingGameFragment fragment;

    public FollowingGameTabListener(FollowingGameFragment fragment) {
        this.fragment = fragment;
    }

    public void onResult(String result) {
        FollowingGameFragment.refreshDownloadState(fragment);
    }
}
