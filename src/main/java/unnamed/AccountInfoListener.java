/*
 * For each account-info event, it pushes the new user into the Me tab and then redraws its
 * counters. Both steps go through MeFragment's static helpers, with the fragment passed in.
 */
package unnamed;

import com.valnetec.coco.fragment.MeFragment;

/** Refreshed account: redraws the Me tab's user and counters. */
public class AccountInfoListener implements EventListener<AccountInfo> {
    private final MeFragment fragment;

    public AccountInfoListener(MeFragment fragment) {
        this.fragment = fragment;
    }

    public void OnEvent(AccountInfo event) {
        MeFragment.updateUserInfo(fragment, event.getUserInfo());
        MeFragment.refreshCounters(fragment);
    }
}
