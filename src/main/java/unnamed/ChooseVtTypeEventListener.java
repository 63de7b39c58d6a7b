/*
 * Copies the picked type, game and zone into the filter fragment, both into its stored fields and
 * into its visible titles, then refreshes its type views.
 */
package unnamed;

import com.valnetec.coco.voice.fragment.FilterVoiceTeamFragment;

/** Takes the picked type, game and zone into the filter screen. */
public class ChooseVtTypeEventListener implements EventListener<ChooseVTTypeEvent> {
    private final FilterVoiceTeamFragment fragment;

    public ChooseVtTypeEventListener(FilterVoiceTeamFragment fragment) {
        this.fragment = fragment;
    }

    public void OnEvent(ChooseVTTypeEvent event) {
        FilterVoiceTeamFragment.setChooseVtType(fragment, event.getType());
        FilterVoiceTeamFragment.setGameId(fragment, event.getGameId());
        FilterVoiceTeamFragment.setGameName(fragment, event.getGameName());
        // The game name is set twice on purpose: once as the stored value and once as the shown
        // title; the zone name below works the same way.
        FilterVoiceTeamFragment.setGameTitle(fragment, event.getGameName());
        FilterVoiceTeamFragment.setGameZoneId(fragment, event.getSubGameId());
        FilterVoiceTeamFragment.setGameZoneName(fragment, event.getSubGameName());
        FilterVoiceTeamFragment.setZoneTitle(fragment, event.getSubGameName());
        // This is called last, after every field and title has been set.
        FilterVoiceTeamFragment.callUpdateTypeViews(fragment);
    }
}
