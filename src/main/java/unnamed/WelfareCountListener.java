package unnamed;

import com.valnetec.coco.fragment.MeFragment;

/** Unclaimed welfare count for the Me tab: redraws the red dot. */
public class WelfareCountListener extends DataCallback<Integer> {
    private final MeFragment fragment;

    public WelfareCountListener(Object owner, MeFragment fragment) {
        super(owner);
        this.fragment = fragment;
    }

    @Override
    protected void onSuccess(Integer count) {
        MeFragment.refreshWelfareCount(fragment);
    }
}
