/*
 * On a UI-refresh event, clears the query params and reloads the team list with the refresh
 * callback. It does what RefreshHandler does, minus the banners.
 */
package unnamed;

import com.valnetec.coco.voice.fragment.VoiceTeamEntryFragment1;

public class RefreshUiEventListener implements EventListener<RefreshUiEvent> {
    private final VoiceTeamEntryFragment1 fragment;

    public RefreshUiEventListener(VoiceTeamEntryFragment1 fragment) {
        this.fragment = fragment;
    }

    public void OnEvent(RefreshUiEvent event) {
        VoiceTeamEntryFragment1.setQueryParams(fragment, null);
        VoiceTeamEntryFragment1.queryTeams(fragment, VoiceTeamEntryFragment1.getRefreshQueryCallback(fragment), false);
    }
}
