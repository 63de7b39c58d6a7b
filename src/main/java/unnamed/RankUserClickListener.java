/*
 * Opens the teams screen of the user in the rank entry, passing that user's uid under "req_uid".
 */
package unnamed;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.valnetec.coco.team_topic.activity.HisTeamListActivity;

/** A tap on another user's place in a rank: opens that user's teams. */
public class RankUserClickListener implements View.OnClickListener {
    private final Fragment fragment;
    private final RankEntry entry;

    public RankUserClickListener(Fragment fragment, RankEntry entry) {
        this.fragment = fragment;
        this.entry = entry;
    }

    @Override
    public void onClick(View v) {
        // A fragment with no activity has no context to start the screen from, so the tap does
        // nothing.
        if (fragment.getActivity() == null) {
            return;
        }
        Intent intent = new Intent(fragment.getActivity(), HisTeamListActivity.class);
        intent.putExtra("req_uid", entry.getUid());
        fragment.getActivity().startActivity(intent);
    }
}
