package unnamed;

import com.valnetec.coco.voice.fragment.PrivateTalkFragment;

/** The room's push (a private message among its news): the talk's list reloads. */
public class PrivateMessageListener implements EventListener {
    private final PrivateTalkFragment fragment;

    public PrivateMessageListener(PrivateTalkFragment fragment) {
        this.fragment = fragment;
    }

    public void OnEvent(Object event) {
        MessageAdapter adapter = PrivateTalkFragment.getMessageAdapter(fragment);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            PrivateTalkFragment.getMessageList(fragment).setSelection(adapter.getCount());
        }
    }
}
