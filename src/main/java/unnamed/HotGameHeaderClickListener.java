/*
 * Handles clicks on the hot game header. Only the view with id item_vt_create_root_view acts,
 * calling openCreateTeam; any other view is ignored.
 */
package unnamed;

import android.view.View;

import com.valnetec.coco.R;
import com.valnetec.coco.fragment.HotGameTeamFragment;

/** The header's create entry opens team creation. */
public class HotGameHeaderClickListener implements View.OnClickListener {
    private final HotGameTeamFragment fragment;

    public HotGameHeaderClickListener(HotGameTeamFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        if (v.getId() == R.id.item_vt_create_root_view) {
            HotGameTeamFragment.openCreateTeam(fragment);
        }
    }
}
