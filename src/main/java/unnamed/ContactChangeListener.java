package unnamed;

import com.valnetec.coco.fragment.group.Share2FriendListFragment;

/** Result of forwarding from Share2FriendListFragment: the message id once it is in the chat, which ends the forward. */
public class ContactChangeListener extends DataCallback<Integer> {
    private final Share2FriendListFragment host;

    public ContactChangeListener(Share2FriendListFragment host, Object owner) {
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
