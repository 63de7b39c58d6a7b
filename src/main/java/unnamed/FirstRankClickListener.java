/*
 * Click handler that starts HisTeamListActivity from the held fragment and passes the rank entry's
 * user id as the req_uid extra.
 */
package unnamed;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import com.valnetec.coco.team_topic.activity.HisTeamListActivity;

/** A podium slot of another user: opens that user's page (their teams). */
public class FirstRankClickListener implements View.OnClickListener {
    private Fragment fragment;
    private RankEntry entry;

    public FirstRankClickListener(Fragment fragment, RankEntry entry) {
        this.fragment = fragment;
        this.entry = entry;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.getActivity(), HisTeamListActivity.class);
        // The entry is fixed at construction, so a tap opens the user it was built with even if
        // the list later refreshes.
        intent.putExtra("req_uid", entry.getUid());
        fragment.startActivity(intent);
    }
}
