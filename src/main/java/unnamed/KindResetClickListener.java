/*
 * Click handler that clears the kind, game and server choices, then runs the same closing steps as
 * the confirm button: state 5, filter map cleared, list queried.
 */
package unnamed;

import android.view.View;

import com.valnetec.coco.voice.fragment.VoiceTeamEntryFragment;

/** Any kind: the filter is cleared and the list queried. */
public class KindResetClickListener implements View.OnClickListener {
    private final VoiceTeamEntryFragment fragment;

    public KindResetClickListener(VoiceTeamEntryFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        VoiceTeamEntryFragment.setKind(fragment, 0);
        // Game and server are both reset to -2 with no name.
        VoiceTeamEntryFragment.setGame(fragment, -2, null);
        VoiceTeamEntryFragment.setServer(fragment, -2, null);
        VoiceTeamEntryFragment.showState(fragment, 5);
        VoiceTeamEntryFragment.setFilterMap(fragment, null);
        VoiceTeamEntryFragment.loadTeams(fragment);
    }
}
