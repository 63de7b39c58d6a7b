/*
 * Each click builds a new tips dialog fragment and shows it under the tag "global_rank_tips",
 * through the support FragmentManager of the activity this listener was built with.
 */
package unnamed;

import android.view.View;

import com.valnetec.coco.rank.activity.GlobalRankListActivity;
import com.valnetec.coco.rank.fragment.GlobalRankTipsFragment;

/** Title-bar tips icon: shows the rank tips dialog. */
public class GlobalRankTipsClickListener implements View.OnClickListener {
    private final GlobalRankListActivity activity;

    public GlobalRankTipsClickListener(GlobalRankListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        GlobalRankTipsFragment.newInstance().show(activity.getSupportFragmentManager(), "global_rank_tips");
    }
}
