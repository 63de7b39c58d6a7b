/*
 * Toggles whether the game is followed through the shared GameManager, then sets the favorite
 * icon's selected state and plays its pulse animation.
 */
package unnamed;

import android.view.View;

import com.valnetec.coco.voice.fragment.GameVoiceTeamListFragment;

/** Follows the game, or stops following it; the icon shows which. */
public class FavoriteClickListener implements View.OnClickListener {
    private final GameVoiceTeamListFragment fragment;
    private final int gameInfoId;

    public FavoriteClickListener(GameVoiceTeamListFragment fragment, int gameInfoId) {
        this.fragment = fragment;
        this.gameInfoId = gameInfoId;
    }

    public void onClick(View v) {
        GameManager games = ServiceLocator.get(GameManager.class);
        // A null lookup means the game is not followed yet, so follow becomes true; the same flag
        // then drives the icon's selected state.
        boolean follow = games.getFollowGame(gameInfoId) == null;
        if (follow) {
            games.followGame(gameInfoId);
        } else {
            games.unfollowGame(gameInfoId);
        }
        GameVoiceTeamListFragment.getFavoriteIcon(fragment).setSelected(follow);
        GameVoiceTeamListFragment.doPulseFavoriteIconAnim(fragment);
    }
}
