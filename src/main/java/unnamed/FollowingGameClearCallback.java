package unnamed;

import com.valnetec.coco.fragment.meset.FollowingGameFragment;

/** Result for the followed-games screen after the cache was cleared: it reads the games again. */
public class FollowingGameClearCallback extends DataCallback<Long> {
    private final FollowingGameFragment fragment;

    public FollowingGameClearCallback(FollowingGameFragment fragment, Object owner) {
        super(owner);
        this.fragment = fragment;
    }

    @Override
    protected void onSuccess(Long data) {
        FollowingGameFragment.refreshDownloadState(fragment);
    }
}
