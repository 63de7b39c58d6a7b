/*
 * A click hands the held fragment to its static helper, which opens the type selector.
 */
package unnamed;

import android.view.View;

import com.valnetec.coco.voice.fragment.CreateVoiceTeamFragment;

/** "Select" opens the type and game choice. */
public class SelectGameClickListener implements View.OnClickListener {
    private final CreateVoiceTeamFragment fragment;

    public SelectGameClickListener(CreateVoiceTeamFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        CreateVoiceTeamFragment.showTypeSelector(fragment);
    }
}
