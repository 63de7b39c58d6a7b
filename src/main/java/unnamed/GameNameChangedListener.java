/*
 * When the game wheel moves, records the game at the new position as the fragment's chosen game,
 * by id and name.
 */
package unnamed;

import com.valnetec.coco.ui.wheelview.OnWheelChangedListener;
import com.valnetec.coco.ui.wheelview.WheelView;
import com.valnetec.coco.voice.fragment.VoiceTeamEntryFragment;

public class GameNameChangedListener implements OnWheelChangedListener {
    private final VoiceTeamEntryFragment fragment;

    public GameNameChangedListener(VoiceTeamEntryFragment fragment) {
        this.fragment = fragment;
    }

    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // newValue indexes the fragment's game list, the same list GameWheelAdapter shows, so the
        // wheel position and the list position match.
        com.valnetec.core.manager.model.GameInfo game = VoiceTeamEntryFragment.getGameList(fragment).get(newValue);
        VoiceTeamEntryFragment.setGame(fragment, game.getmID(), game.getmName());
    }
}
