/*
 * A tap on a row of the installed-game list starts the game at that position, identified by its
 * Android id in the fragment's installed-game list.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.valnetec.coco.fragment.meset.FollowingGameFragment;

/** Tap on an installed game: starts it. */
public class InstalledGameItemClickListener implements AdapterView.OnItemClickListener {
    private final FollowingGameFragment fragment;

    public InstalledGameItemClickListener(FollowingGameFragment fragment) {
        this.fragment = fragment;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position indexes the fragment's list directly, so the rows must come from that list in
        // the same order.
        PackageUtils.startApp(fragment.getActivity(), FollowingGameFragment.getInstalledGames(fragment).get(position).getmANDROIDID());
    }
}
