/*
 * Clears the server filter back to "any" and switches the panel state.
 */
package unnamed;

import android.view.View;

import com.valnetec.coco.voice.fragment.VoiceTeamEntryFragment;

/** Any server. */
public class ServerResetClickListener implements View.OnClickListener {
    private final VoiceTeamEntryFragment fragment;

    public ServerResetClickListener(VoiceTeamEntryFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        // An id of -1 with a null name is the same no-server value that ServerClickListener uses.
        VoiceTeamEntryFragment.setServer(fragment, -1, null);
        VoiceTeamEntryFragment.showState(fragment, 4);
    }
}
