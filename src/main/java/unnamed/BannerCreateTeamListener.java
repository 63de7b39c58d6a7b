/*
 * Receives a team event and asks the hot-game team fragment it was built with to open team
 * creation; the event itself is not read.
 */
package unnamed;

import com.valnetec.coco.fragment.HotGameTeamFragment;

public class BannerCreateTeamListener implements EventListener<TeamEvent> {
    private final HotGameTeamFragment fragment;

    public BannerCreateTeamListener(HotGameTeamFragment fragment) {
        this.fragment = fragment;
    }

    public void OnEvent(TeamEvent event) {
        HotGameTeamFragment.openCreateTeam(fragment);
    }
}
