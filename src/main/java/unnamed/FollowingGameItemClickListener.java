/*
 * Handles a tap on a followed game. If the game is among the fragment's installed games, it is
 * launched by its package id. Otherwise the fragment's shared confirm dialog opens, with the
 * tapped game stored on the dialog's positive button for FollowingGamePositiveClickListener to
 * read.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.valnetec.coco.R;
import com.valnetec.core.manager.model.GameInfo;

import com.valnetec.coco.fragment.meset.FollowingGameFragment;

/** Tap on a followed game: starts it when installed, else asks whether to download it. */
public class FollowingGameItemClickListener implements AdapterView.OnItemClickListener {
    private final FollowingGameFragment fragment;

    public FollowingGameItemClickListener(FollowingGameFragment fragment) {
        this.fragment = fragment;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes the fragment's followed list directly, so that list must be in the
        // same order as the rows the adapter shows.
        GameInfo game = FollowingGameFragment.getFollowedGames(fragment).get(position);
        if (FollowingGameFragment.getInstalledGames(fragment).contains(game)) {
            PackageUtils.startApp(fragment.getActivity(), game.getmANDROIDID());
            return;
        }
        // The tag has to be set before the dialog is shown, because the positive listener reads
        // the game from it on confirm; without this step it would act on the game tapped earlier.
        FollowingGameFragment.getConfirmDialog(fragment).findViewById(R.id.dialog_positive_button).setTag(game);
        FollowingGameFragment.showConfirmDialog(fragment, game.getmName(), fragment.getString(R.string.following_game_download_confirm),
                fragment.getString(R.string.following_game_cancel), fragment.getString(R.string.following_game_download));
    }
}
