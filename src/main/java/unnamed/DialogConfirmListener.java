/*
 * Dismisses the tip dialog held by VoiceTeamEntryFragment1 on click, looking it up at that moment
 * rather than keeping a reference.
 */
package unnamed;

import android.view.View;

import com.valnetec.coco.voice.fragment.VoiceTeamEntryFragment1;

public class DialogConfirmListener implements View.OnClickListener {
    private final VoiceTeamEntryFragment1 fragment;

    public DialogConfirmListener(VoiceTeamEntryFragment1 fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        VoiceTeamEntryFragment1.getTipDialog(fragment).dismiss();
    }
}
