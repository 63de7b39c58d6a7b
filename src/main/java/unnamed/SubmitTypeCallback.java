package unnamed;

import android.app.Activity;

/** Result of saving the team category: the screen closes, or a toast tells why not. */
public class SubmitTypeCallback extends DataCallback<TeamInfo> {
    private final Activity activity;

    public SubmitTypeCallback(Object owner, Activity activity) {
        super(owner);
        this.activity = activity;
    }

    @Override
    protected void onSuccess(TeamInfo team) {
        ToastUtil.hideProgress();
        activity.finish();
    }

    @Override
    protected void onFailure(Throwable error) {
        ToastUtil.hideProgress();
        ToastUtil.showToast(error.getMessage());
    }
}
