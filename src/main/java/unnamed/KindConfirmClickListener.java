package unnamed;

import android.view.View;

import com.valnetec.coco.voice.fragment.VoiceTeamEntryFragment;

/** Applies the chosen filter: it is saved as recent, the popup closes and the list is queried. */
public class KindConfirmClickListener implements View.OnClickListener {
    private final VoiceTeamEntryFragment fragment;

    public KindConfirmClickListener(VoiceTeamEntryFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        VoiceTeamEntryFragment.saveFilter(fragment);
        VoiceTeamEntryFragment.showState(fragment, 5);
        VoiceTeamEntryFragment.setFilterMap(fragment, null);
        VoiceTeamEntryFragment.loadTeams(fragment);
    }
}
