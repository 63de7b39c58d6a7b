package unnamed;

import com.valnetec.coco.fragment.MeFragment;

/** Welfare of the user's level for the Me tab: redraws the counters it may have changed. */
public class WelfareRefreshListener extends DataCallback<Integer> {
    private final MeFragment fragment;

    public WelfareRefreshListener(Object owner, MeFragment fragment) {
        super(owner);
        this.fragment = fragment;
    }

    @Override
    protected void onSuccess(Integer count) {
        MeFragment.refreshCounters(fragment);
    }
}
