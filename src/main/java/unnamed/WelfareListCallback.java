/*
 * Passes the unclaimed welfare list to the welfare screen once it arrives. WelfareService
 * describes each int array entry as {id, level, roses}. Only success is handled here.
 */
package unnamed;

import com.valnetec.coco.welfare.WelfareActivity;

import java.util.List;

/** Welfare screen: the server's unclaimed welfare arrived; shows it. */
public class WelfareListCallback extends DataCallback<List<int[]>> {
    private final WelfareActivity activity;

    public WelfareListCallback(Object owner, WelfareActivity activity) {
        super(owner);
        this.activity = activity;
    }

    @Override
    protected void onSuccess(List<int[]> welfare) {
        WelfareActivity.showWelfare(activity, welfare);
    }
}
