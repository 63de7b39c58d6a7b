/*
 * On confirm, the dialog is closed first, whatever follows. The game is then read from the clicked
 * button's tag, and its download URL is opened with an ACTION_VIEW intent, so the system chooses
 * the app that handles the link.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.valnetec.core.manager.model.GameInfo;

import com.valnetec.coco.fragment.meset.FollowingGameFragment;

/** Confirm of the download dialog: opens the game's download page (the game is the button's tag). */
public class FollowingGamePositiveClickListener implements View.OnClickListener {
    private final FollowingGameFragment fragment;

    public FollowingGamePositiveClickListener(FollowingGameFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        FollowingGameFragment.getConfirmDialog(fragment).dismiss();
        GameInfo game = (GameInfo) v.getTag();
        String url = game == null ? null : game.getmDownLoadUrl();
        // TextUtils.isEmpty covers both a null URL, as from a missing tag, and an empty one; in
        // those cases nothing opens, but the dialog is already closed.
        if (!TextUtils.isEmpty(url)) {
            fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
    }
}
