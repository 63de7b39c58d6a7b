package unnamed;

import android.view.View;

import com.valnetec.coco.voice.fragment.VoiceTeamEntryFragment;

/** The kind row opens the kind panel (recent filters). */
public class KindRowClickListener implements View.OnClickListener {
    private final VoiceTeamEntryFragment fragment;

    public KindRowClickListener(VoiceTeamEntryFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        VoiceTeamEntryFragment.showState(fragment, 1);
    }
}
