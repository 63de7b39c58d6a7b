package unnamed;

import com.valnetec.coco.fragment.meset.FollowingGameFragment;

/** Result for the followed-games screen after a download was deleted: it reads the games again. */
public class FollowingGameDeleteCallback extends DataCallback<String> {
    private final FollowingGameFragment fragment;

    public FollowingGameDeleteCallback(FollowingGameFragment fragment, Object owner) {
        super(owner);
        this.fragment = fragment;
    }

    @Override
    protected void onSuccess(String data) {
        FollowingGameFragment.refreshDownloadState(fragment);
    }
}
