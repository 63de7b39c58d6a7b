/*
 * Replaces the fragment's team list in place with the "list" entry of the result map. It then
 * notifies the adapter and ends the refresh. A failure only ends the refresh and keeps the old
 * rows.
 */
package unnamed;

import com.valnetec.coco.voice.fragment.VoiceTeamEntryFragment1;

import java.util.List;
import java.util.Map;

/** The pull-to-refresh result: replaces the list. */
public class RefreshQueryCallback extends DataCallback<Map> {
    private final VoiceTeamEntryFragment1 fragment;

    public RefreshQueryCallback(Object owner, VoiceTeamEntryFragment1 fragment) {
        super(owner);
        this.fragment = fragment;
    }

    @Override
    protected void onSuccess(Map data) {
        List<TeamItem> teams = VoiceTeamEntryFragment1.getTeamList(fragment);
        teams.clear();
        // The map value is cast without a check. If the "list" key is missing, addAll gets null
        // and throws NullPointerException.
        teams.addAll((List<TeamItem>) data.get("list"));
        VoiceTeamEntryFragment1.getListAdapter(fragment).notifyDataSetChanged();
        VoiceTeamEntryFragment1.getListView(fragment).onRefreshComplete();
    }

    @Override
    protected void onFailure(Throwable error) {
        // Ending the refresh here stops the pull-to-refresh state from staying open after an
        // error.
        VoiceTeamEntryFragment1.getListView(fragment).onRefreshComplete();
    }
}
