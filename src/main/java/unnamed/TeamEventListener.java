/*
 * Listens for TeamEvent, whose payload carries nothing, and has HotGameTeamFragment request its
 * teams again.
 */
package unnamed;

import com.valnetec.coco.fragment.HotGameTeamFragment;

/** Teams changed: the hot games are fetched again. */
public class TeamEventListener implements EventListener<TeamEvent> {
    private final HotGameTeamFragment fragment;

    public TeamEventListener(HotGameTeamFragment fragment) {
        this.fragment = fragment;
    }

    public void OnEvent(TeamEvent event) {
        HotGameTeamFragment.requestTeams(fragment);
    }
}
