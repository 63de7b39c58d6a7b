package unnamed;

import android.support.v4.app.FragmentManager;

import com.valnetec.coco.voice.fragment.CreateVoiceTeamFragment;

/** Back on the form (one entry left): opens the keyboard on an empty name. */
public class CreateVTBackStackListener implements FragmentManager.OnBackStackChangedListener {
    private final CreateVoiceTeamFragment fragment;

    public CreateVTBackStackListener(CreateVoiceTeamFragment fragment) {
        this.fragment = fragment;
    }

    public void onBackStackChanged() {
        if (fragment.getActivity() != null && fragment.isAdded()) {
            fragment.showKeyboardIfEmpty();
        }
    }
}
