/*
 * Shows a toast for the outcome of a join-verify mode change, then closes the picker fragment it
 * was given, whether the change succeeded or failed.
 */
package unnamed;

import com.valnetec.coco.clan.fragment.ClanIdVerifyAuthFragment;
import com.valnetec.core.manager.model.ClanInfo;

/** Result of a join-verify mode change: tells the user and closes the picker. */
public class VerifyModeUpdateCallback extends DataCallback<ClanInfo> {
    private final ClanIdVerifyAuthFragment fragment;

    public VerifyModeUpdateCallback(Object owner, ClanIdVerifyAuthFragment fragment) {
        super(owner);
        this.fragment = fragment;
    }

    @Override
    protected void onSuccess(ClanInfo info) {
        ToastUtil.show("设置成功");
        close();
    }

    @Override
    protected void onFailure(Throwable error) {
        ToastUtil.show("设置失败");
        close();
    }

    private void close() {
        // Skips dismiss once the fragment is no longer added, as when the result arrives after the
        // picker has already closed.
        if (fragment.isAdded()) {
            fragment.dismiss();
        }
    }
}
