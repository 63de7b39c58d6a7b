/*
 * Receives the loaded game catalogue and copies it, then sorts the copy by each game's index
 * letter. It collects the ids of the user's followed games from the game manager and passes the
 * sorted list and the id set to the fragment through setGameList.
 */
package unnamed;

import com.valnetec.coco.fragment.meset.FollowingGameFragment;
import com.valnetec.core.manager.model.GameInfo;
import com.valnetec.core.manager.model.MyFollowGameInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** The game catalogue for the followed-games screen: sorted by letter, split into installed and followed. */
public class FollowingGameListCallback extends DataCallback<List<GameInfo>> {
    private final FollowingGameFragment fragment;

    public FollowingGameListCallback(FollowingGameFragment fragment, Object owner) {
        super(owner);
        this.fragment = fragment;
    }

    @Override
    protected void onSuccess(List<GameInfo> data) {
        // Sorting a copy leaves the order of the list the caller passed in unchanged.
        List<GameInfo> games = new ArrayList<GameInfo>(data);
        Collections.sort(games, new Comparator<GameInfo>() {
            public int compare(GameInfo a, GameInfo b) {
                // String.valueOf turns a null letter into the text "null", so such games sort
                // between "m" and "o" instead of throwing.
                return String.valueOf(a.getmAlpha()).compareTo(String.valueOf(b.getmAlpha()));
            }
        });
        // Holding the ids in a set collapses duplicates and gives constant-time lookups.
        Set<Integer> followed = new HashSet<Integer>();
        List<MyFollowGameInfo> followedGames = ServiceLocator.get(GameManager.class).getFollowedGames();
        // When the manager returns null, there are taken to be no followed games, and the fragment
        // still gets the sorted list with an empty set.
        if (followedGames != null) {
            for (MyFollowGameInfo game : followedGames) {
                followed.add(game.getmGameID());
            }
        }
        FollowingGameFragment.setGameList(fragment, games, followed);
    }
}
