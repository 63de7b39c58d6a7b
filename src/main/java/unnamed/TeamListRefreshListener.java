/*
 * On pull-to-refresh, sets the filter map to null instead of to a page map with an offset, then
 * loads the teams again.
 */
package unnamed;

import com.valnetec.coco.ui.PullToRefreshListView;
import com.valnetec.coco.voice.fragment.VoiceTeamEntryFragment;

public class TeamListRefreshListener implements PullToRefreshListView.OnRefreshListener {
    private final VoiceTeamEntryFragment fragment;

    public TeamListRefreshListener(VoiceTeamEntryFragment fragment) {
        this.fragment = fragment;
    }

    public void onRefresh() {
        VoiceTeamEntryFragment.setFilterMap(fragment, null);
        VoiceTeamEntryFragment.loadTeams(fragment);
    }
}
