/*
 * Resets the team filter to any game.
 */
package unnamed;

import android.view.View;

import com.valnetec.coco.voice.fragment.VoiceTeamEntryFragment;

/** Any game. */
public class GameResetClickListener implements View.OnClickListener {
    private final VoiceTeamEntryFragment fragment;

    public GameResetClickListener(VoiceTeamEntryFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        // Sets the game to -1 and the server to -2, both without a name, and only then calls
        // showState with 4.
        VoiceTeamEntryFragment.setGame(fragment, -1, null);
        VoiceTeamEntryFragment.setServer(fragment, -2, null);
        VoiceTeamEntryFragment.showState(fragment, 4);
    }
}
