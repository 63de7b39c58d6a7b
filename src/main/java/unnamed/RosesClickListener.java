/*
 * The clicked view is ignored. The fragment serves only to reach its host activity, which is
 * passed with the MyGiftsListFragment class and null arguments to MeSetActivity.start.
 */
package unnamed;

import android.view.View;

import com.valnetec.coco.activity.meset.MeSetActivity;
import com.valnetec.coco.fragment.MeFragment;
import com.valnetec.coco.fragment.MyGiftsListFragment;

/** Me tab received roses count: opens the received gifts. */
public class RosesClickListener implements View.OnClickListener {
    private final MeFragment fragment;

    public RosesClickListener(MeFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        MeSetActivity.start(fragment.getActivity(), MyGiftsListFragment.class, null);
    }
}
