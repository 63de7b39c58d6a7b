/*
 * Callback for sending a private message. On success it refreshes the fragment's message adapter
 * and moves the list to its end; on failure it shows the error as a toast.
 */
package unnamed;

import com.valnetec.coco.voice.fragment.PrivateTalkFragment;

/** A private message reached the server: the talk's list shows it. */
public class TalkCallback extends DataCallback<ChatMessage> {
    private PrivateTalkFragment fragment;

    public TalkCallback(Object owner, PrivateTalkFragment fragment) {
        super(owner);
        this.fragment = fragment;
    }

    @Override
    protected void onSuccess(ChatMessage data) {
        MessageAdapter adapter = PrivateTalkFragment.getMessageAdapter(fragment);
        // When no adapter exists yet, nothing is refreshed.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            PrivateTalkFragment.getMessageList(fragment).setSelection(adapter.getCount());
        }
    }

    @Override
    protected void onFailure(Throwable error) {
        // String.valueOf turns a null message into the text "null" instead of failing.
        ToastUtil.showToast(String.valueOf(error.getMessage()));
    }
}
