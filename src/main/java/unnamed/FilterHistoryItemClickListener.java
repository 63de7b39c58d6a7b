/*
 * Applies a recent filter again when its row is tapped: copies its kind, game and server into the
 * fragment, switches to page state 5, clears the filter map and reloads the teams.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.valnetec.coco.voice.fragment.VoiceTeamEntryFragment;

/** A recent filter applies again. */
public class FilterHistoryItemClickListener implements AdapterView.OnItemClickListener {
    private final VoiceTeamEntryFragment fragment;

    public FilterHistoryItemClickListener(VoiceTeamEntryFragment fragment) {
        this.fragment = fragment;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Reads the tapped position from the fragment's filter history, which must line up with
        // the adapter's rows for the right filter to apply.
        FilterCondition filter = VoiceTeamEntryFragment.getFilterHistory(fragment).get(position);
        VoiceTeamEntryFragment.setKind(fragment, filter.getKindType());
        VoiceTeamEntryFragment.setGame(fragment, filter.getGameId(), filter.getGameName());
        VoiceTeamEntryFragment.setServer(fragment, filter.getServerId(), filter.getServerName());
        VoiceTeamEntryFragment.showState(fragment, 5);
        VoiceTeamEntryFragment.setFilterMap(fragment, null);
        VoiceTeamEntryFragment.loadTeams(fragment);
    }
}
