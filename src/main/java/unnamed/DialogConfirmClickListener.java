/*
 * A click dismisses the message dialog held by VoiceTeamEntryFragment. The dialog is fetched at
 * click time, so whichever dialog the fragment holds then is the one closed.
 */
package unnamed;

import android.view.View;

import com.valnetec.coco.voice.fragment.VoiceTeamEntryFragment;

/** Closes the message dialog. */
public class DialogConfirmClickListener implements View.OnClickListener {
    private final VoiceTeamEntryFragment fragment;

    public DialogConfirmClickListener(VoiceTeamEntryFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        VoiceTeamEntryFragment.getMessageDialog(fragment).dismiss();
    }
}
