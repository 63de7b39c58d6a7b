/*
 * Callback that a game picker uses to hand back the chosen GameInfo.
 */
package unnamed;

import com.valnetec.core.manager.model.GameInfo;

/** Result of BindGameFragment. */
public interface GameSelectListener {
    void onGameSelected(GameInfo game);
}
