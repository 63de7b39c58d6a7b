/*
 * Click handler for the team entry screen that branches on the view id. Back finishes the
 * activity, either filter label opens the filter screen with the current condition, create opens
 * team creation, and any other id resets the filters and queries afresh.
 */
package unnamed;

import android.view.View;

import com.valnetec.coco.R;
import com.valnetec.coco.voice.activity.FilterVoiceTeamActivity;
import com.valnetec.coco.voice.fragment.VoiceTeamEntryFragment1;

/** Back, the filter buttons (open the filter screen), the condition tags and game bar (reset), create. */
public class MainClickListener implements View.OnClickListener {
    private final VoiceTeamEntryFragment1 fragment;

    public MainClickListener(VoiceTeamEntryFragment1 fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            fragment.getActivity().finish();
        } else if (id == R.id.tv_filter_type || id == R.id.tv_filter_game) {
            FilterVoiceTeamActivity.start(fragment, VoiceTeamEntryFragment1.getFilterCondition(fragment));
        } else if (id == R.id.btn_create_voice_team) {
            VoiceTeamEntryFragment1.openCreateTeam(fragment);
        } else {
            // Any other view lands here: filters reset, type 0, no query params, then a fresh
            // query.
            VoiceTeamEntryFragment1.resetFilters(fragment);
            VoiceTeamEntryFragment1.setUiSelectedType(fragment, 0);
            VoiceTeamEntryFragment1.setQueryParams(fragment, null);
            VoiceTeamEntryFragment1.queryTeams(fragment, VoiceTeamEntryFragment1.getTeamQueryCallback(fragment), true);
        }
    }
}
