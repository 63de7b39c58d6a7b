/*
 * Appends a later page of team plans to the reserving fragment's GameAdapter. The load-more state
 * of the game list ends on success and on failure alike.
 */
package unnamed;

import com.valnetec.coco.voice.fragment.ReservatingVoiceTeamFragment;
import com.valnetec.core.manager.model.VoiceTeamPlan;

import java.util.List;
import java.util.Map;

/** A later page of plans is appended. */
public class TeamLoadMoreCallback extends DataCallback<Map> {
    private final ReservatingVoiceTeamFragment fragment;

    public TeamLoadMoreCallback(Object owner, ReservatingVoiceTeamFragment fragment) {
        super(owner);
        this.fragment = fragment;
    }

    @Override
    protected void onSuccess(Map data) {
        List<VoiceTeamPlan> plans = (List<VoiceTeamPlan>) data.get("list");
        GameAdapter adapter = ReservatingVoiceTeamFragment.getAdapter(fragment);
        adapter.getPlans().addAll(plans);
        adapter.notifyDataSetChanged();
        ReservatingVoiceTeamFragment.getGameList(fragment).onLoadMoreComplete();
        // A page of fewer than 20 plans is taken as the last one. For example, 13 plans turn
        // load-more off and 20 leave it on, and an empty page also turns it off.
        ReservatingVoiceTeamFragment.getGameList(fragment).setCanLoadMore(plans.size() >= 20);
    }

    @Override
    protected void onFailure(Throwable error) {
        ReservatingVoiceTeamFragment.getGameList(fragment).onLoadMoreComplete();
    }
}
