/*
 * Requests the next page of teams when the list asks for more, using the number of rows shown as
 * the offset and the fragment's load more callback.
 */
package unnamed;

import com.valnetec.coco.ui.PullToRefreshListView;
import com.valnetec.coco.voice.fragment.FightingVoiceTeamFragment;

import java.util.HashMap;
import java.util.Map;

/** The next page, from the number of teams shown. */
public class FightingVoiceTeamLoadMoreListener implements PullToRefreshListView.OnLoadMoreListener {
    private final FightingVoiceTeamFragment fragment;

    public FightingVoiceTeamLoadMoreListener(FightingVoiceTeamFragment fragment) {
        this.fragment = fragment;
    }

    public void onLoadMore() {
        Map<String, Object> data = new HashMap<String, Object>();
        // With 20 rows shown, the offset is 20, so the next request starts right after them.
        data.put("offset", FightingVoiceTeamFragment.getAdapter(fragment).getCount());
        // Passes the current time in whole seconds, where the refresh passes 0.
        FightingVoiceTeamFragment.requestVoiceTeams(fragment, (int) (System.currentTimeMillis() / 1000), data,
                FightingVoiceTeamFragment.getLoadMoreCallback(fragment));
    }
}
