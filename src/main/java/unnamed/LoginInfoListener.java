package unnamed;

import android.view.View;

import com.valnetec.coco.fragment.MeFragment;

/** Login info for the Me tab: the game hint shows while the user follows no game. */
public class LoginInfoListener extends DataCallback<Integer> {
    private final MeFragment fragment;

    public LoginInfoListener(Object owner, MeFragment fragment) {
        super(owner);
        this.fragment = fragment;
    }

    @Override
    protected void onSuccess(Integer followedGameCount) {
        MeFragment.getGameHintView(fragment).setVisibility(followedGameCount == 0 ? View.VISIBLE : View.GONE);
    }
}
