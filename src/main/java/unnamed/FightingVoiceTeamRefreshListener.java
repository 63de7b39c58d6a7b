/*
 * Pull to refresh handler that requests teams again with 0 and no extra parameters, routing the
 * reply to the refresh callback so the rows are replaced.
 */
package unnamed;

import com.valnetec.coco.ui.PullToRefreshListView;
import com.valnetec.coco.voice.fragment.FightingVoiceTeamFragment;

public class FightingVoiceTeamRefreshListener implements PullToRefreshListView.OnRefreshListener {
    private final FightingVoiceTeamFragment fragment;

    public FightingVoiceTeamRefreshListener(FightingVoiceTeamFragment fragment) {
        this.fragment = fragment;
    }

    public void onRefresh() {
        FightingVoiceTeamFragment.requestVoiceTeams(fragment, 0, null, FightingVoiceTeamFragment.getRefreshCallback(fragment));
    }
}
