/*
 * Makes the cursor of the team name field visible when the field is tapped. Nothing in this
 * listener hides it again.
 */
package unnamed;

import android.view.View;

import com.valnetec.coco.voice.fragment.CreateVoiceTeamFragment;

/** A tap on the name shows its cursor. */
public class TeamNameClickListener implements View.OnClickListener {
    private final CreateVoiceTeamFragment fragment;

    public TeamNameClickListener(CreateVoiceTeamFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        CreateVoiceTeamFragment.getNameEditText(fragment).setCursorVisible(true);
    }
}
