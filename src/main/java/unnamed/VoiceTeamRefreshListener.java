/*
 * Reloads the voice team entry screen on a refresh event. The fragment's filter map is set to null
 * first, so the teams load again without the old filter.
 */
package unnamed;

import com.valnetec.coco.voice.fragment.VoiceTeamEntryFragment;

public class VoiceTeamRefreshListener implements EventListener<RefreshUiEvent> {
    private final VoiceTeamEntryFragment fragment;

    public VoiceTeamRefreshListener(VoiceTeamEntryFragment fragment) {
        this.fragment = fragment;
    }

    public void OnEvent(RefreshUiEvent event) {
        VoiceTeamEntryFragment.setFilterMap(fragment, null);
        VoiceTeamEntryFragment.loadTeams(fragment);
    }
}
