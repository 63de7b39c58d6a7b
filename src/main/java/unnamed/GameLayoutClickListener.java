/*
 * Click handler for the game row on the create-team screen; it only asks the fragment to show its
 * type selector, and a game is then chosen from there.
 */
package unnamed;

import android.view.View;

import com.valnetec.coco.voice.fragment.CreateVoiceTeamFragment;

/** The game row opens the type and game choice. */
public class GameLayoutClickListener implements View.OnClickListener {
    private final CreateVoiceTeamFragment fragment;

    public GameLayoutClickListener(CreateVoiceTeamFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        CreateVoiceTeamFragment.showTypeSelector(fragment);
    }
}
