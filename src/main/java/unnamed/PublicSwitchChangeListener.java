/*
 * Passes each flip of the toggle switch to the voice-team creation fragment, which stores whether
 * the switch is on.
 */
package unnamed;

import com.valnetec.coco.ui.CoCoToggleSwitch;
import com.valnetec.coco.voice.fragment.CreateVoiceTeamFragment;

/** The public switch. */
public class PublicSwitchChangeListener implements CoCoToggleSwitch.OnChangedListener {
    private final CreateVoiceTeamFragment fragment;

    public PublicSwitchChangeListener(CreateVoiceTeamFragment fragment) {
        this.fragment = fragment;
    }

    public void onChanged(boolean open) {
        CreateVoiceTeamFragment.setSwitchOn(fragment, open);
    }
}
