/*
 * A click starts the recharge list, using the Me fragment's hosting activity as the context.
 */
package unnamed;

import android.view.View;

import com.valnetec.coco.fragment.MeFragment;
import com.valnetec.coco.payment.activity.RechargeListActivity;

/** Me tab shop entry: opens the diamond packs (billing). */
public class ShopClickListener implements View.OnClickListener {
    private final MeFragment fragment;

    public ShopClickListener(MeFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        RechargeListActivity.start(fragment.getActivity());
    }
}
