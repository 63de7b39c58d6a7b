/*
 * Result handler for a clan join request. Both outcomes close the progress dialog on the activity,
 * which must be a BaseFinishActivity because both casts assume it, and toast the result; only
 * success dismisses the fragment.
 */
package unnamed;

import android.support.v4.app.FragmentActivity;

import com.valnetec.coco.activity.BaseFinishActivity;
import com.valnetec.coco.clan.fragment.JoinClanFragment;

/** Result of a join request: ends the progress on the host, tells the user, closes the dialog once sent. */
public class JoinClanCallback extends DataCallback<Integer> {
    private final JoinClanFragment fragment;
    private final FragmentActivity activity;

    public JoinClanCallback(JoinClanFragment fragment, FragmentActivity activity) {
        // The activity doubles as the callback's owner.
        super(activity);
        this.fragment = fragment;
        this.activity = activity;
    }

    @Override
    protected void onSuccess(Integer result) {
        ((BaseFinishActivity) activity).dismissProgressDialog();
        // JOIN_JOINED means the user is in the clan now; any other code gets the message that the
        // request awaits review.
        ToastUtil.show(result == ClanManager.JOIN_JOINED ? "已加入战队" : "申请已发送，请等待审核");
        // Dismissing is skipped once the fragment is no longer attached.
        if (fragment.isAdded()) {
            fragment.dismiss();
        }
    }

    @Override
    protected void onFailure(Throwable error) {
        ((BaseFinishActivity) activity).dismissProgressDialog();
        ToastUtil.show("申请加入战队失败");
    }
}
