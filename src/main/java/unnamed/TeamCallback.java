/*
 * Handles a reload of the first page of plans. The map's "list" entry replaces every row in the
 * adapter, the refresh indicator stops, and loading more stays on only after a full page.
 */
package unnamed;

import com.valnetec.coco.voice.fragment.ReservatingVoiceTeamFragment;
import com.valnetec.core.manager.model.VoiceTeamPlan;

import java.util.List;
import java.util.Map;

/** The first page of plans replaces the rows. */
public class TeamCallback extends DataCallback<Map> {
    private final ReservatingVoiceTeamFragment fragment;

    public TeamCallback(Object owner, ReservatingVoiceTeamFragment fragment) {
        super(owner);
        this.fragment = fragment;
    }

    @Override
    protected void onSuccess(Map data) {
        List<VoiceTeamPlan> plans = (List<VoiceTeamPlan>) data.get("list");
        GameAdapter adapter = ReservatingVoiceTeamFragment.getAdapter(fragment);
        // Clearing before addAll makes the first page replace what the adapter held instead of
        // adding to it.
        adapter.getPlans().clear();
        adapter.getPlans().addAll(plans);
        adapter.notifyDataSetChanged();
        ReservatingVoiceTeamFragment.getGameList(fragment).onRefreshComplete();
        // 20 acts as the page size: 20 plans leave load-more on, while 15 turn it off because that
        // was the last page.
        ReservatingVoiceTeamFragment.getGameList(fragment).setCanLoadMore(plans.size() >= 20);
    }

    @Override
    protected void onFailure(Throwable error) {
        // On failure the current rows stay as they are; only the refresh indicator stops.
        ReservatingVoiceTeamFragment.getGameList(fragment).onRefreshComplete();
    }
}
