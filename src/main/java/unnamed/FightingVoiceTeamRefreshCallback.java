/*
 * Replaces the adapter's teams with the fetched first page on success, and ends the refresh state
 * whether the request succeeds or fails.
 */
package unnamed;

import com.valnetec.coco.voice.fragment.FightingVoiceTeamFragment;
import com.valnetec.core.manager.model.VoiceTeam;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The first page replaces the rows. */
public class FightingVoiceTeamRefreshCallback extends DataCallback<Map> {
    private final FightingVoiceTeamFragment fragment;

    public FightingVoiceTeamRefreshCallback(Object owner, FightingVoiceTeamFragment fragment) {
        super(owner);
        this.fragment = fragment;
    }

    @Override
    protected void onSuccess(Map data) {
        List<VoiceTeam> teams = (List<VoiceTeam>) data.get("list");
        // Hands the adapter its own copy of the fetched list.
        FightingVoiceTeamFragment.getAdapter(fragment).setTeams(new ArrayList<VoiceTeam>(teams));
        FightingVoiceTeamFragment.getAdapter(fragment).notifyDataSetChanged();
        FightingVoiceTeamFragment.getListView(fragment).onRefreshComplete();
        // Fewer than 20 teams on the first page turns load more off; exactly 20 leaves it on.
        FightingVoiceTeamFragment.getListView(fragment).setCanLoadMore(teams.size() >= 20);
    }

    @Override
    protected void onFailure(Throwable error) {
        FightingVoiceTeamFragment.getListView(fragment).onRefreshComplete();
    }
}
