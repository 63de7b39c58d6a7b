/*
 * Closes the HisTopicListActivity it was built with on any click of the view it is set on.
 */
package unnamed;

import android.view.View;

import com.valnetec.coco.team_topic.activity.HisTopicListActivity;

public class HisTopicBackListener implements View.OnClickListener {
    private final HisTopicListActivity activity;

    public HisTopicBackListener(HisTopicListActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.finish();
    }
}
