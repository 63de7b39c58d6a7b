package unnamed;

import android.view.View;

import com.valnetec.coco.rank.activity.GlobalRankListActivity;

/** Title-bar back: pops the rank screen's fragment stack, finishing at its last entry. */
public class GlobalRankBackClickListener implements View.OnClickListener {
    private final GlobalRankListActivity activity;

    public GlobalRankBackClickListener(GlobalRankListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.getSupportFragmentManager().getBackStackEntryCount() <= 1) {
            activity.finish();
        } else {
            activity.getSupportFragmentManager().popBackStack();
        }
    }
}
