/*
 * Saves the voice switch on each change: the fragment's activity preference store gets "open" or
 * "close" under "voice_switch", so the setting is kept as text, not as a boolean.
 */
package unnamed;

import com.valnetec.coco.fragment.meset.LatestMsgRemindFragment;
import com.valnetec.coco.ui.CoCoToggleSwitch;

/** Voice switch of the message settings: stored under "voice_switch". */
public class VoiceSwitchListener implements CoCoToggleSwitch.OnChangedListener {
    private final LatestMsgRemindFragment fragment;

    public VoiceSwitchListener(LatestMsgRemindFragment fragment) {
        this.fragment = fragment;
    }

    public void onChanged(boolean open) {
        PreferenceStore.getInstance(fragment.getActivity()).putString("voice_switch", open ? "open" : "close");
    }
}
