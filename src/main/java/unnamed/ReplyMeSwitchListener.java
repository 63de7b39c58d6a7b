/*
 * Each change of the reply-me toggle is written to the preference store as the string "open" or
 * "close", not as a boolean.
 */
package unnamed;

import com.valnetec.coco.fragment.meset.LatestMsgRemindFragment;
import com.valnetec.coco.ui.CoCoToggleSwitch;

/** Reply-me switch of the message settings: stored under "receive_reply_me_hint". */
public class ReplyMeSwitchListener implements CoCoToggleSwitch.OnChangedListener {
    private final LatestMsgRemindFragment fragment;

    public ReplyMeSwitchListener(LatestMsgRemindFragment fragment) {
        this.fragment = fragment;
    }

    public void onChanged(boolean open) {
        PreferenceStore.getInstance(fragment.getActivity()).putString("receive_reply_me_hint", open ? "open" : "close");
    }
}
