/*
 * Copies a chosen type, game and zone from a ChooseVTTypeEvent into the create-team fragment, then
 * marks the type chosen and refreshes the type views and the submit state.
 */
package unnamed;

import com.valnetec.core.manager.model.GameInfo;
import com.valnetec.coco.voice.fragment.CreateVoiceTeamFragment;

/** The type, game and server chosen in the pickers. */
public class ChooseVTTypeListener implements EventObserver<ChooseVTTypeEvent> {
    private final CreateVoiceTeamFragment fragment;

    public ChooseVTTypeListener(CreateVoiceTeamFragment fragment) {
        this.fragment = fragment;
    }

    public void onEvent(ChooseVTTypeEvent event) {
        CreateVoiceTeamFragment.setTeamType(fragment, event.getType());
        CreateVoiceTeamFragment.setGameId(fragment, event.getGameId());
        CreateVoiceTeamFragment.setGameName(fragment, event.getGameName());
        // The game logo is looked up in GameManager by id, and an unknown id leaves the icon null.
        GameInfo game = ServiceLocator.get(GameManager.class).getGame(event.getGameId());
        CreateVoiceTeamFragment.setGameIcon(fragment, game == null ? null : game.getmLogoURL());
        CreateVoiceTeamFragment.setSubGameId(fragment, event.getSubGameId());
        CreateVoiceTeamFragment.setSubGameName(fragment, event.getSubGameName());
        // The zone icon is cleared because the event carries none.
        CreateVoiceTeamFragment.setSubGameIcon(fragment, null);
        CreateVoiceTeamFragment.setTypeChosen(fragment);
        // Both refreshes come last, so they see every field set above.
        CreateVoiceTeamFragment.refreshTeamTypeViews(fragment);
        CreateVoiceTeamFragment.refreshSubmitState(fragment);
    }
}
