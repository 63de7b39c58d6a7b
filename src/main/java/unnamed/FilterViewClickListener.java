/*
 * Routes taps on the filter screen's buttons by view id: submit, clear the chosen conditions, or
 * open one of three pickers; any other id does nothing.
 */
package unnamed;

import android.view.View;

import com.valnetec.coco.R;
import com.valnetec.coco.voice.fragment.ChooseGameFragment;
import com.valnetec.coco.voice.fragment.ChooseGameServerFragment;
import com.valnetec.coco.voice.fragment.ChooseVTTypeFragment;
import com.valnetec.coco.voice.fragment.FilterVoiceTeamFragment;

/**
 * Confirm submits; close resets the condition to "none chosen"; the type, game and zone buttons
 * open their pickers, whose choice comes back on TYPE_ON_CHOOSE_VT_TYPE.
 */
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
            // Sets ids to -1 and names to null, then redraws the type views so the buttons show no
            // choice.
            FilterVoiceTeamFragment.setChooseVtType(fragment, -1);
            FilterVoiceTeamFragment.setGameId(fragment, -1);
            FilterVoiceTeamFragment.setGameName(fragment, null);
            FilterVoiceTeamFragment.setGameZoneId(fragment, -1);
            FilterVoiceTeamFragment.setGameZoneName(fragment, null);
            FilterVoiceTeamFragment.callUpdateTypeViews(fragment);
        } else if (id == R.id.btnGameType) {
            // All three pickers get the same filter_vt tag, but the type picker is shown, the game
            // picker opened and the zone picker pushed, each through a different fragment routine.
            FilterVoiceTeamFragment.callShowFragment(fragment, ChooseVTTypeFragment.newInstance("filter_vt"));
        } else if (id == R.id.btnGame) {
            FilterVoiceTeamFragment.callOpenFragment(fragment, ChooseGameFragment.newInstance("filter_vt"));
        } else if (id == R.id.btnGameZone) {
            FilterVoiceTeamFragment.callPushFragment(fragment, ChooseGameServerFragment.newInstance("filter_vt"));
        }
    }
}
