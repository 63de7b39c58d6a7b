/*
 * Starts loading the next page of the team list on a load-more gesture. The offset is the number
 * of teams already held, so a list of 20 asks from offset 20. When setFilterMap with that page map
 * returns false, no load starts and the load-more state is ended at once, so it does not hang.
 */
package unnamed;

import com.valnetec.coco.ui.PullToRefreshListView;
import com.valnetec.coco.voice.fragment.VoiceTeamEntryFragment;

import java.util.HashMap;
import java.util.Map;

/** The next page from the number of teams shown, unless a query runs. */
public class TeamListLoadMoreListener implements PullToRefreshListView.OnLoadMoreListener {
    private final VoiceTeamEntryFragment fragment;

    public TeamListLoadMoreListener(VoiceTeamEntryFragment fragment) {
        this.fragment = fragment;
    }

    public void onLoadMore() {
        Map<String, Object> page = new HashMap<String, Object>();
        page.put("offset", VoiceTeamEntryFragment.getTeamList(fragment).size());
        if (VoiceTeamEntryFragment.setFilterMap(fragment, page)) {
            VoiceTeamEntryFragment.loadTeams(fragment);
        } else {
            VoiceTeamEntryFragment.getTeamListView(fragment).onLoadMoreComplete();
        }
    }
}
