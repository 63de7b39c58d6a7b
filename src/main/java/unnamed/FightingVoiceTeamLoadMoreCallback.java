/*
 * Appends a fetched page of teams after the rows already shown, and ends the list's load more
 * state whether the request succeeds or fails.
 */
package unnamed;

import com.valnetec.coco.voice.fragment.FightingVoiceTeamFragment;
import com.valnetec.core.manager.model.VoiceTeam;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** A later page is appended to the rows. */
public class FightingVoiceTeamLoadMoreCallback extends DataCallback<Map> {
    private final FightingVoiceTeamFragment fragment;

    public FightingVoiceTeamLoadMoreCallback(Object owner, FightingVoiceTeamFragment fragment) {
        super(owner);
        this.fragment = fragment;
    }

    @Override
    protected void onSuccess(Map data) {
        FightingVoiceTeamAdapter adapter = FightingVoiceTeamFragment.getAdapter(fragment);
        List<VoiceTeam> teams = new ArrayList<VoiceTeam>();
        // Copies the rows already shown into a new list, so the new page lands after them when
        // setTeams replaces the adapter's list.
        for (int i = 0; i < adapter.getCount(); i++) {
            teams.add(adapter.getItem(i));
        }
        List<VoiceTeam> page = (List<VoiceTeam>) data.get("list");
        teams.addAll(page);
        adapter.setTeams(teams);
        adapter.notifyDataSetChanged();
        FightingVoiceTeamFragment.getListView(fragment).onLoadMoreComplete();
        // Load more stays on only for a full page: 20 or more teams keeps it enabled, while 7
        // turns it off.
        FightingVoiceTeamFragment.getListView(fragment).setCanLoadMore(page.size() >= 20);
    }

    @Override
    protected void onFailure(Throwable error) {
        FightingVoiceTeamFragment.getListView(fragment).onLoadMoreComplete();
    }
}
