/*
 * A click opens the server picker for the game chosen in the create form, or the type selector
 * when no game is chosen yet.
 */
package unnamed;

import android.view.View;

import com.valnetec.coco.voice.fragment.ChooseGameServerFragment;
import com.valnetec.coco.voice.fragment.CreateVoiceTeamFragment;

/** The server button opens the server choice of the chosen game (the type choice when none). */
public class SelectSubGameClickListener implements View.OnClickListener {
    private final CreateVoiceTeamFragment fragment;

    public SelectSubGameClickListener(CreateVoiceTeamFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        // A game id of -1 means no game has been picked, so there are no servers to list yet.
        if (CreateVoiceTeamFragment.getGameId(fragment) == -1) {
            CreateVoiceTeamFragment.showTypeSelector(fragment);
            return;
        }
        // The id and name are saved under these keys because ServerClickListener.choose reads them
        // back from the preferences when a server is picked.
        PreferenceStore prefs = PreferenceStore.getInstance(fragment.getActivity());
        prefs.putInt("VT_GAME_ID", CreateVoiceTeamFragment.getGameId(fragment));
        prefs.putString("VT_GAME_NAME", CreateVoiceTeamFragment.getGameName(fragment));
        fragment.hideKeyboard();
        fragment.addFragment(ChooseGameServerFragment.newInstance("create_vt"));
    }
}
