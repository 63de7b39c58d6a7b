package unnamed;

import com.valnetec.coco.fragment.group.ForwardFragment;

/** Result of forwarding from ForwardFragment: the message id once it is in the chat, which ends the forward. */
public class ConversationChangeListener extends DataCallback<Integer> {
    private final ForwardFragment host;

    public ConversationChangeListener(ForwardFragment host, Object owner) {
        super(owner);
        this.host = host;
    }

    @Override
    protected void onSuccess(Integer messageId) {
        ToastUtil.show("已发送");
        host.getActivity().finish();
    }

    @Override
    protected void onFailure(Throwable error) {
        ToastUtil.show("发送失败");
    }
}
