/*
 * Opens the received-gifts list from the Me tab by starting MeSetActivity to host
 * MyGiftsListFragment, with no arguments.
 */
package unnamed;

import android.view.View;

import com.valnetec.coco.activity.meset.MeSetActivity;
import com.valnetec.coco.fragment.MeFragment;
import com.valnetec.coco.fragment.MyGiftsListFragment;

/** Me tab gifts: opens the received gifts. */
public class GiftClickListener implements View.OnClickListener {
    private final MeFragment fragment;

    public GiftClickListener(MeFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        // Passing null means the gifts fragment gets no extra arguments.
        MeSetActivity.start(fragment.getActivity(), MyGiftsListFragment.class, null);
    }
}
