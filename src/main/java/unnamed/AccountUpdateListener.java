package unnamed;

import com.valnetec.coco.fragment.MeFragment;

/** An order changed the account: redraws the Me tab's counters. */
public class AccountUpdateListener implements EventListener<UpdateInfo> {
    private final MeFragment fragment;

    public AccountUpdateListener(MeFragment fragment) {
        this.fragment = fragment;
    }

    public void OnEvent(UpdateInfo event) {
        MeFragment.refreshCounters(fragment);
    }
}
