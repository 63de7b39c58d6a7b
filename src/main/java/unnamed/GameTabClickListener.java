/*
 * Handles taps on the game tabs. A followed-game tab selects that game and type 1, and any other
 * tab selects type 0. Either way the team query then runs again.
 */
package unnamed;

import android.view.View;

import com.valnetec.coco.voice.fragment.VoiceTeamEntryFragment1;
import com.valnetec.core.manager.model.MyFollowGameInfo;

/** The "all" tab (no tag) or a followed game's tab (tagged with the game). */
public class GameTabClickListener implements View.OnClickListener {
    private final VoiceTeamEntryFragment1 fragment;

    public GameTabClickListener(VoiceTeamEntryFragment1 fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        // The tab's tag decides. A MyFollowGameInfo tag means a game tab; anything else, null
        // included, means the all tab.
        if (v.getTag() instanceof MyFollowGameInfo) {
            VoiceTeamEntryFragment1.setSelectedGame(fragment, (MyFollowGameInfo) v.getTag(), v);
            VoiceTeamEntryFragment1.setUiSelectedType(fragment, 1);
        } else {
            VoiceTeamEntryFragment1.setUiSelectedType(fragment, 0);
        }
        // The query parameters are cleared first, so the query below runs with none set.
        VoiceTeamEntryFragment1.setQueryParams(fragment, null);
        VoiceTeamEntryFragment1.queryTeams(fragment, VoiceTeamEntryFragment1.getTeamQueryCallback(fragment), true);
    }
}
