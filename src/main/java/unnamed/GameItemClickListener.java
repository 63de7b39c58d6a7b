/*
 * Handles a tap in the team filter's game popup: a GameInfo row picks that game and then closes
 * the popup.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.valnetec.coco.voice.fragment.VTFilterFragemt;
import com.valnetec.core.manager.model.GameInfo;

public class GameItemClickListener implements AdapterView.OnItemClickListener {
    private final VTFilterFragemt fragment;

    public GameItemClickListener(VTFilterFragemt fragment) {
        this.fragment = fragment;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A row that is not a GameInfo, or a null item, fails the instanceof test, so the tap is
        // ignored and the popup stays open.
        Object item = parent.getItemAtPosition(position);
        if (item instanceof GameInfo) {
            // The null passed here is the third argument of pickGame, given with the chosen game.
            VTFilterFragemt.pickGame(fragment, (GameInfo) item, null);
            VTFilterFragemt.getGamePopup(fragment).dismiss();
        }
    }
}
