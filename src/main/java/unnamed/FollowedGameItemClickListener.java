/*
 * Applies a tapped followed game as the entry fragment's chosen game and moves the page to state
 * 4.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.valnetec.coco.voice.fragment.VoiceTeamEntryFragment;

/** A followed game is chosen. */
public class FollowedGameItemClickListener implements AdapterView.OnItemClickListener {
    private final VoiceTeamEntryFragment fragment;

    public FollowedGameItemClickListener(VoiceTeamEntryFragment fragment) {
        this.fragment = fragment;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Reads the tapped position from the fragment's followed games list, which must line up
        // with the adapter's rows.
        com.valnetec.core.manager.model.MyFollowGameInfo game = VoiceTeamEntryFragment.getFollowedGames(fragment).get(position);
        VoiceTeamEntryFragment.setGame(fragment, game.getmGameID(), game.getmGameName());
        VoiceTeamEntryFragment.showState(fragment, 4);
    }
}
