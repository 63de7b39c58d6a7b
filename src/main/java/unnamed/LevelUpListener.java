package unnamed;

import com.valnetec.coco.fragment.MeFragment;

/** The user's level changed: redraws the Me tab's user with the session's account. */
public class LevelUpListener implements EventListener {
    private final MeFragment fragment;

    public LevelUpListener(MeFragment fragment) {
        this.fragment = fragment;
    }

    public void OnEvent(Object event) {
        MeFragment.updateUserInfo(fragment, ServiceLocator.get(UserSession.class).getCurrentUser());
    }
}
