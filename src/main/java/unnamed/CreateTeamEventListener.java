/*
 * On each TeamEvent received, calls VoiceTeamEntryFragment1.openCreateTeam for the fragment.
 */
package unnamed;

import com.valnetec.coco.voice.fragment.VoiceTeamEntryFragment1;

public class CreateTeamEventListener implements EventListener<TeamEvent> {
    private final VoiceTeamEntryFragment1 fragment;

    public CreateTeamEventListener(VoiceTeamEntryFragment1 fragment) {
        this.fragment = fragment;
    }

    /**
     * The event's content is not read.
     */
    public void OnEvent(TeamEvent event) {
        VoiceTeamEntryFragment1.openCreateTeam(fragment);
    }
}
