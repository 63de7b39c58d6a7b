/*
 * Switches the title bar from the edit image to the done text and puts the adapter into edit mode,
 * where a tap removes a topic.
 */
package unnamed;

import android.view.View;

import com.valnetec.coco.team_topic.activity.ReminderMyCollectionActivity;
import com.valnetec.coco.ui.CommonTitleBar;

/** Enters edit mode: the edit image gives way to "完成". */
public class CollectionRightImageListener implements View.OnClickListener {
    private final ReminderMyCollectionActivity activity;
    private final CommonTitleBar titleBar;

    public CollectionRightImageListener(ReminderMyCollectionActivity activity, CommonTitleBar titleBar) {
        this.activity = activity;
        this.titleBar = titleBar;
    }

    public void onClick(View v) {
        // CollectionRightTextListener undoes these three steps.
        titleBar.setRightImageVisible(View.GONE);
        titleBar.setRightTvVisible(View.VISIBLE);
        ReminderMyCollectionActivity.getAdapter(activity).setEditMode(true);
    }
}
