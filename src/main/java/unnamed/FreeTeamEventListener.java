/*
 * Whenever any TeamEvent arrives, whatever its content, the entry fragment queries its team list
 * again.
 */
package unnamed;

import com.valnetec.coco.voice.fragment.VoiceTeamEntryFragment1;

public class FreeTeamEventListener implements EventListener<TeamEvent> {
    private final VoiceTeamEntryFragment1 fragment;

    public FreeTeamEventListener(VoiceTeamEntryFragment1 fragment) {
        this.fragment = fragment;
    }

    public void OnEvent(TeamEvent event) {
        VoiceTeamEntryFragment1.queryTeamList(fragment);
    }
}
