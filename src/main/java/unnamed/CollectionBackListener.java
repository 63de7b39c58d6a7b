/*
 * The back click finishes the collection activity, returning to the screen that opened it.
 */
package unnamed;

import android.view.View;

import com.valnetec.coco.team_topic.activity.ReminderMyCollectionActivity;

public class CollectionBackListener implements View.OnClickListener {
    private final ReminderMyCollectionActivity activity;

    public CollectionBackListener(ReminderMyCollectionActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.finish();
    }
}
