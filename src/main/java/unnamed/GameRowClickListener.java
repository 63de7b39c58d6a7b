package unnamed;

import android.view.View;

import com.valnetec.coco.voice.fragment.VoiceTeamEntryFragment;

/** The game row opens the game panel: followed games and the index and game wheels. */
public class GameRowClickListener implements View.OnClickListener {
    private final VoiceTeamEntryFragment fragment;

    public GameRowClickListener(VoiceTeamEntryFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        VoiceTeamEntryFragment.setKind(fragment, 1);
        VoiceTeamEntryFragment.showState(fragment, 2);
        VoiceTeamEntryFragment.loadFollowedGames(fragment);
        VoiceTeamEntryFragment.loadGameIndex(fragment);
    }
}
