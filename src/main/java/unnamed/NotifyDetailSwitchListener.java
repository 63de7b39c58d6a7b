/*
 * Saves the switch state as the string "open" or "close" in the app's preference store whenever
 * the switch changes.
 */
package unnamed;

import com.valnetec.coco.fragment.meset.LatestMsgRemindFragment;
import com.valnetec.coco.ui.CoCoToggleSwitch;

/** Notification-detail switch of the message settings: stored under "show_notify_detail". */
public class NotifyDetailSwitchListener implements CoCoToggleSwitch.OnChangedListener {
    private final LatestMsgRemindFragment fragment;

    public NotifyDetailSwitchListener(LatestMsgRemindFragment fragment) {
        this.fragment = fragment;
    }

    public void onChanged(boolean open) {
        // Strings rather than a boolean are stored, so readers must compare against these exact
        // values.
        PreferenceStore.getInstance(fragment.getActivity()).putString("show_notify_detail", open ? "open" : "close");
    }
}
