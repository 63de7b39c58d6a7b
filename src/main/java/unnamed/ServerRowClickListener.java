package unnamed;

import android.view.View;

import java.util.List;

import com.valnetec.coco.voice.fragment.VoiceTeamEntryFragment;

/** The server row opens the server panel, indexed by the first letters of the game's servers. */
public class ServerRowClickListener implements View.OnClickListener {
    private final VoiceTeamEntryFragment fragment;

    public ServerRowClickListener(VoiceTeamEntryFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        List<String> index = VoiceTeamEntryFragment.getServerIndexList(fragment);
        index.clear();
        for (GameServer server : ServiceLocator.get(GameManager.class).getGameServers(VoiceTeamEntryFragment.getSelectedGameId(fragment), null)) {
            String first = server.getName().substring(0, 1);
            if (!index.contains(first)) {
                index.add(first);
            }
        }
        VoiceTeamEntryFragment.showState(fragment, 3);
        if (!index.isEmpty()) {
            VoiceTeamEntryFragment.loadServersByGame(fragment, 0);
        }
    }
}
