package unnamed;

import android.view.View;

import com.valnetec.coco.R;
import com.valnetec.coco.voice.fragment.FilterVoiceTeamFragment;

/** Confirm submits; close resets the condition to "none chosen". */
public class FilterViewClickListener implements View.OnClickListener {
    private final FilterVoiceTeamFragment fragment;

    public FilterViewClickListener(FilterVoiceTeamFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btnConfirm) {
            FilterVoiceTeamFragment.callSubmitFilter(fragment);
        } else if (id == R.id.btnClose) {
            FilterVoiceTeamFragment.setChooseVtType(fragment, -1);
            FilterVoiceTeamFragment.setGameId(fragment, -1);
            FilterVoiceTeamFragment.setGameName(fragment, null);
            FilterVoiceTeamFragment.setGameZoneId(fragment, -1);
            FilterVoiceTeamFragment.setGameZoneName(fragment, null);
            FilterVoiceTeamFragment.callUpdateTypeViews(fragment);
        }
    }
}
