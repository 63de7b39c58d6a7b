package unnamed;

import com.valnetec.coco.welfare.WelfareActivity;

/** Welfare screen: a claim was answered; tells the roses gained (or the refusal) and reloads the list. */
public class WelfareClaimCallback extends DataCallback<Integer> {
    private final WelfareActivity activity;

    public WelfareClaimCallback(Object owner, WelfareActivity activity) {
        super(owner);
        this.activity = activity;
    }

    @Override
    protected void onSuccess(Integer roses) {
        ToastUtil.show("领取成功，玫瑰 +" + roses);
        WelfareActivity.loadWelfare(activity);
    }

    @Override
    protected void onFailure(Throwable error) {
        ToastUtil.show(error.getMessage());
        WelfareActivity.loadWelfare(activity);
    }
}
