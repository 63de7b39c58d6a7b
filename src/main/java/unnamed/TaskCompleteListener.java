package unnamed;

import com.valnetec.coco.fragment.MeFragment;

/** A task was completed (it may bring exp): asks for fresh user info for the Me tab. */
public class TaskCompleteListener implements EventListener {
    private final MeFragment fragment;

    public TaskCompleteListener(MeFragment fragment) {
        this.fragment = fragment;
    }

    public void OnEvent(Object event) {
        ServiceLocator.get(UserService.class).requestUserInfo(1, new UserInfoListener(fragment, fragment));
    }
}
