/*
 * When the bind-game wheel stops, makes the game under it the fragment's selected game; starting a
 * scroll does nothing.
 */
package unnamed;

import com.valnetec.coco.ui.wheelview.OnWheelScrollListener;
import com.valnetec.coco.ui.wheelview.WheelView;
import com.valnetec.core.manager.model.GameInfo;

import java.util.List;

import com.valnetec.coco.fragment.meset.BindGameFragment;

/** Game wheel at rest: the game in the middle becomes the choice. */
public class GameWheelScrollListener implements OnWheelScrollListener {
    private final BindGameFragment fragment;

    public GameWheelScrollListener(BindGameFragment fragment) {
        this.fragment = fragment;
    }

    public void onScrollingStarted(WheelView wheel) {
    }

    public void onScrollingFinished(WheelView wheel) {
        List<GameInfo> games = BindGameFragment.getGames(fragment);
        // Skips a position past the end of the list: with 3 games, current item 3 is ignored
        // instead of being read, and the earlier selection stays.
        if (wheel.getCurrentItem() < games.size()) {
            BindGameFragment.setSelectedGame(fragment, games.get(wheel.getCurrentItem()));
        }
    }
}
