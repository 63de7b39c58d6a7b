package unnamed;

import com.valnetec.coco.fragment.MeFragment;

/** Fresh user info for the Me tab: redraws it. */
public class UserInfoListener extends DataCallback<UserInfo> {
    private final MeFragment fragment;

    public UserInfoListener(Object owner, MeFragment fragment) {
        super(owner);
        this.fragment = fragment;
    }

    @Override
    protected void onSuccess(UserInfo data) {
        MeFragment.updateUserInfo(fragment, data);
    }
}
