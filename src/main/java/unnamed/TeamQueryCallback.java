/*
 * Fills the voice team tab's list from one page of a team query. The refresh, load-more and
 * progress indicators are cleared on success and on failure alike.
 */
package unnamed;

import com.valnetec.coco.voice.fragment.VoiceTeamEntryFragment1;

import java.util.List;
import java.util.Map;

/** A page of teams for the tab: the first page replaces the list, a later one is appended. */
public class TeamQueryCallback extends DataCallback<Map> {
    private final VoiceTeamEntryFragment1 fragment;

    public TeamQueryCallback(Object owner, VoiceTeamEntryFragment1 fragment) {
        super(owner);
        this.fragment = fragment;
    }

    @Override
    protected void onSuccess(Map data) {
        List<TeamItem> teams = VoiceTeamEntryFragment1.getTeamList(fragment);
        // An offset of 0 marks a first page and replaces the list, while a page from offset 20 is
        // appended after the teams already held. The map must carry an Integer under "offset",
        // which TeamService.findTeams always puts.
        if ((Integer) data.get("offset") == 0) {
            teams.clear();
        }
        teams.addAll((List<TeamItem>) data.get("list"));
        VoiceTeamEntryFragment1.getListAdapter(fragment).notifyDataSetChanged();
        // Both spinners are ended because the page may have been started by a pull-to-refresh or
        // by a load-more.
        VoiceTeamEntryFragment1.getListView(fragment).onRefreshComplete();
        VoiceTeamEntryFragment1.getListView(fragment).onLoadMoreComplete();
        ToastUtil.hideProgress();
    }

    @Override
    protected void onFailure(Throwable error) {
        VoiceTeamEntryFragment1.getListView(fragment).onRefreshComplete();
        VoiceTeamEntryFragment1.getListView(fragment).onLoadMoreComplete();
        ToastUtil.hideProgress();
    }
}
