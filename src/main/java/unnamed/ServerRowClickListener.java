/*
 * Opens the server panel, after first rebuilding the index from the distinct letters of the
 * selected game's servers.
 */
package unnamed;

import android.view.View;

import java.util.List;

import com.valnetec.coco.voice.fragment.VoiceTeamEntryFragment;

/** The server row opens the server panel, indexed by the letters of the game's servers. */
public class ServerRowClickListener implements View.OnClickListener {
    private final VoiceTeamEntryFragment fragment;

    public ServerRowClickListener(VoiceTeamEntryFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        List<String> index = VoiceTeamEntryFragment.getServerIndexList(fragment);
        index.clear();
        for (GameServer server : ServiceLocator.get(GameManager.class).getGameServers(VoiceTeamEntryFragment.getSelectedGameId(fragment), null)) {
            // contains keeps each letter only once, even when many servers share it.
            if (!index.contains(server.getLetter())) {
                index.add(server.getLetter());
            }
        }
        // Natural String order; "#" sorts before "A" because its character code is lower.
        java.util.Collections.sort(index);
        VoiceTeamEntryFragment.showState(fragment, 3);
        // With no letters there is no position 0, so nothing is loaded.
        if (!index.isEmpty()) {
            VoiceTeamEntryFragment.loadServersByGame(fragment, 0);
        }
    }
}
