package unnamed;

import com.valnetec.coco.fragment.MeFragment;

/** The user's level changed: asks the server for the account and redraws the Me tab's user. */
public class LevelUpListener implements EventListener {
    private final MeFragment fragment;

    public LevelUpListener(MeFragment fragment) {
        this.fragment = fragment;
    }

    public void OnEvent(Object event) {
        ServiceLocator.get(UserService.class).requestUserInfo(1, new UserInfoListener(fragment, fragment));
    }
}
