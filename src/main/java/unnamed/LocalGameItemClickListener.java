/*
 * Item click handler for the local game list. The tapped row's game is stored in preferences under
 * a game id and a game name key, and then the server choice fragment is added, carrying the
 * screen's origin.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;

import com.valnetec.coco.voice.fragment.ChooseGameServerFragment;
import com.valnetec.coco.voice.fragment.ChooseLocalGameFragment;
import com.valnetec.core.manager.model.GameInfo;

/** A game of the list: it becomes the chosen game and its servers open. */
public class LocalGameItemClickListener implements AdapterView.OnItemClickListener {
    private final ChooseLocalGameFragment fragment;

    public LocalGameItemClickListener(ChooseLocalGameFragment fragment) {
        this.fragment = fragment;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position indexes the fragment's games list, which LoadGamesTask fills in displayed
        // order.
        GameInfo game = ChooseLocalGameFragment.getGames(fragment).get(position);
        // Saved before the server fragment is added.
        saveGame(fragment, game.getmID(), game.getmName());
        fragment.addFragment(ChooseGameServerFragment.newInstance(ChooseLocalGameFragment.getFromWhere(fragment)));
    }

    /** The chosen game, where the server choice reads it. */
    public static void saveGame(Fragment fragment, int gameId, String gameName) {
        PreferenceStore prefs = PreferenceStore.getInstance(fragment.getActivity());
        // Two keys: the game id and the game name.
        prefs.putInt("VT_GAME_ID", gameId);
        prefs.putString("VT_GAME_NAME", gameName);
    }
}
