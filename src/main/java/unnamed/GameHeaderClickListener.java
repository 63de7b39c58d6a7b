/*
 * Clears the game filter by picking no game (null) with the unlimited-game string as the shown
 * label, then dismisses the game popup.
 */
package unnamed;

import android.view.View;

import com.valnetec.coco.R;
import com.valnetec.coco.voice.fragment.VTFilterFragemt;

/** "Any game". */
public class GameHeaderClickListener implements View.OnClickListener {
    private final VTFilterFragemt fragment;

    public GameHeaderClickListener(VTFilterFragemt fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        VTFilterFragemt.pickGame(fragment, null, fragment.getString(R.string.seek_unlimited_game));
        VTFilterFragemt.getGamePopup(fragment).dismiss();
    }
}
