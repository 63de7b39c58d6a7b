package unnamed;

import com.valnetec.coco.fragment.group.Share2GroupListFragment;

/** Result of forwarding from Share2GroupListFragment: the message id once it is in the chat, which ends the forward. */
public class GroupChangeListener extends DataCallback<Integer> {
    private final Share2GroupListFragment host;

    public GroupChangeListener(Share2GroupListFragment host, Object owner) {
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
