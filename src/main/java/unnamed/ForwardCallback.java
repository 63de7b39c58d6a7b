package unnamed;

import com.valnetec.coco.activity.ForwardSearchActivity;

/** Result of forwarding from ForwardSearchActivity: the message id once it is in the chat, which ends the forward. */
public class ForwardCallback extends DataCallback<Integer> {
    private final ForwardSearchActivity host;

    public ForwardCallback(ForwardSearchActivity host, Object owner) {
        super(owner);
        this.host = host;
    }

    @Override
    protected void onSuccess(Integer messageId) {
        ToastUtil.show("已发送");
        host.finish();
    }

    @Override
    protected void onFailure(Throwable error) {
        ToastUtil.show("发送失败");
    }
}
