package unnamed;

import android.app.Activity;

import com.valnetec.coco.R;

/** Cells of the installed games: logo and name. */
public class InstalledGameAdapter extends FollowingGameAdapter {
    public InstalledGameAdapter(Activity activity) {
        super(activity, R.layout.item_installed_game);
    }
}
