/*
 * Load-more handler for the team list that asks for the next page at an offset equal to the number
 * of teams shown, e.g. 20 teams give offset 20.
 */
package unnamed;

import com.valnetec.coco.voice.fragment.VoiceTeamEntryFragment1;

import java.util.HashMap;
import java.util.Map;

/** The tab's next page: the query again from the number of teams shown. */
public class LoadMoreHandler extends LoadMoreListener {
    private final VoiceTeamEntryFragment1 fragment;

    public LoadMoreHandler(VoiceTeamEntryFragment1 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("offset", VoiceTeamEntryFragment1.getTeamList(fragment).size());
        VoiceTeamEntryFragment1.setQueryParams(fragment, params);
        // false, where the filter reset in MainClickListener passes true.
        VoiceTeamEntryFragment1.queryTeams(fragment, VoiceTeamEntryFragment1.getTeamQueryCallback(fragment), false);
    }
}
