/*
 * Hides the keyboard, then finishes the activity that holds CreateVoiceTeamFragment.
 */
package unnamed;

import android.view.View;

import com.valnetec.coco.voice.fragment.CreateVoiceTeamFragment;

/** Back: hides the keyboard and leaves the form. */
public class CreateVTBackClickListener implements View.OnClickListener {
    private final CreateVoiceTeamFragment fragment;

    public CreateVTBackClickListener(CreateVoiceTeamFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        // Done first, while the fragment is still attached.
        fragment.hideKeyboard();
        fragment.getActivity().finish();
    }
}
