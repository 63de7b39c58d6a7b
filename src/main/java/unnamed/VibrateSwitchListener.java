package unnamed;

import com.valnetec.coco.fragment.meset.LatestMsgRemindFragment;
import com.valnetec.coco.ui.CoCoToggleSwitch;

/** Vibrate switch of the message settings: stored under "vabrate_switch" (the key's spelling as it is read). */
public class VibrateSwitchListener implements CoCoToggleSwitch.OnChangedListener {
    private final LatestMsgRemindFragment fragment;

    public VibrateSwitchListener(LatestMsgRemindFragment fragment) {
        this.fragment = fragment;
    }

    public void onChanged(boolean open) {
        PreferenceStore.getInstance(fragment.getActivity()).putString("vabrate_switch", open ? "open" : "close");
    }
}
