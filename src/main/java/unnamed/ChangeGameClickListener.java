/*
 * Each click calls the create-team fragment's static showTypeSelector; the new choice is applied
 * when a ChooseVTTypeEvent reaches ChooseVTTypeListener.
 */
package unnamed;

import android.view.View;

import com.valnetec.coco.voice.fragment.CreateVoiceTeamFragment;

/** "Change" opens the type and game choice again. */
public class ChangeGameClickListener implements View.OnClickListener {
    private final CreateVoiceTeamFragment fragment;

    public ChangeGameClickListener(CreateVoiceTeamFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        CreateVoiceTeamFragment.showTypeSelector(fragment);
    }
}
