/*
 * A click opens the type selector, the same as the select button in SelectGameClickListener does.
 */
package unnamed;

import android.view.View;

import com.valnetec.coco.voice.fragment.CreateVoiceTeamFragment;

/** The type button opens the type choice. */
public class SelectTeamTypeClickListener implements View.OnClickListener {
    private final CreateVoiceTeamFragment fragment;

    public SelectTeamTypeClickListener(CreateVoiceTeamFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        CreateVoiceTeamFragment.showTypeSelector(fragment);
    }
}
