/*
 * Keeps the count line and the submit state of the voice team creation form in step with the name
 * field after each edit.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.valnetec.coco.R;
import com.valnetec.coco.voice.fragment.CreateVoiceTeamFragment;

/** The name: its length against the limit, and the submit state. */
public class TeamNameTextWatcher implements TextWatcher {
    private final CreateVoiceTeamFragment fragment;

    public TeamNameTextWatcher(CreateVoiceTeamFragment fragment) {
        this.fragment = fragment;
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    public void afterTextChanged(Editable s) {
        // The name's length is handed to setMemberCount, and the number it returns is shown
        // against getMaxMemberCount in the voice_team_member_count text. refreshSubmitState then
        // runs on the updated value.
        int count = CreateVoiceTeamFragment.setMemberCount(fragment, s.length());
        CreateVoiceTeamFragment.getCountText(fragment).setText(fragment.getString(R.string.voice_team_member_count,
                count, CreateVoiceTeamFragment.getMaxMemberCount(fragment)));
        CreateVoiceTeamFragment.refreshSubmitState(fragment);
    }
}
