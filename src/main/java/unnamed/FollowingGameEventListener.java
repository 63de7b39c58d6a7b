package unnamed;


import com.valnetec.coco.fragment.meset.FollowingGameFragment;

/** Game list or download state changed: the followed games screen reads them again. */
public class FollowingGameEventListener implements EventObserver<GameEventData> {
    private final FollowingGameFragment fragment;

    public FollowingGameEventListener(FollowingGameFragment fragment) {
        this.fragment = fragment;
    }

    public void onEvent(GameEventData event) {
        FollowingGameFragment.refreshDownloadState(fragment);
    }
}
