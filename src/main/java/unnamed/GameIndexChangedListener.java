/*
 * Reloads the game wheel whenever the index-letter wheel moves, using the wheel's new position as
 * the chosen letter.
 */
package unnamed;

import com.valnetec.coco.ui.wheelview.OnWheelChangedListener;
import com.valnetec.coco.ui.wheelview.WheelView;
import com.valnetec.coco.voice.fragment.VoiceTeamEntryFragment;

public class GameIndexChangedListener implements OnWheelChangedListener {
    private final VoiceTeamEntryFragment fragment;

    public GameIndexChangedListener(VoiceTeamEntryFragment fragment) {
        this.fragment = fragment;
    }

    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // newValue is the index wheel's position, the same position that GameIndexWheelAdapter
        // uses to show a letter from the index list.
        VoiceTeamEntryFragment.loadGamesByIndex(fragment, newValue);
    }
}
