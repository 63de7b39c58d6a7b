package unnamed;

import android.view.View;

import com.valnetec.coco.fragment.meset.LatestMsgRemindFragment;
import com.valnetec.coco.ui.CoCoToggleSwitch;

/** New-message switch of the message settings: stored under "receive_new_msg_remainder"; the other settings show only while it is on. */
public class ReceiveNewMsgSwitchListener implements CoCoToggleSwitch.OnChangedListener {
    private final LatestMsgRemindFragment fragment;

    public ReceiveNewMsgSwitchListener(LatestMsgRemindFragment fragment) {
        this.fragment = fragment;
    }

    public void onChanged(boolean open) {
        PreferenceStore.getInstance(fragment.getActivity()).putString("receive_new_msg_remainder", open ? "open" : "close");
        LatestMsgRemindFragment.getRemainderContainer(fragment).setVisibility(open ? View.VISIBLE : View.GONE);
    }
}
