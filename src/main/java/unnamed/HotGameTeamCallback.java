/*
 * Joins a map of plans, keyed by game name, to the games list given at construction. It then hands
 * those games to the fragment's adapter and ends the refresh: 0 on success, 1 on failure.
 */
package unnamed;

import com.valnetec.coco.fragment.HotGameTeamFragment;
import com.valnetec.core.manager.model.HotGameInfo;
import com.valnetec.core.manager.model.VoiceTeamPlan;

import java.util.List;
import java.util.Map;

/** The hot games' plans (by game name): shown on the rows, and the refresh ends. */
public class HotGameTeamCallback extends DataCallback<Map> {
    private final HotGameTeamFragment fragment;
    private final List<HotGameInfo> games;

    public HotGameTeamCallback(Object owner, HotGameTeamFragment fragment, List<HotGameInfo> games) {
        super(owner);
        this.fragment = fragment;
        this.games = games;
    }

    @Override
    protected void onSuccess(Map plans) {
        for (HotGameInfo game : games) {
            // A game with no entry in the map gets null and shows no plan line. The cast throws if
            // a value is not a VoiceTeamPlan.
            game.setVoiceTeamPlan((VoiceTeamPlan) plans.get(game.getmName()));
        }
        HotGameTeamFragment.getAdapter(fragment).setHotGames(games);
        HotGameTeamFragment.getListView(fragment).finishRefresh(0);
    }

    @Override
    protected void onFailure(Throwable error) {
        HotGameTeamFragment.getListView(fragment).finishRefresh(1);
    }
}
