/*
 * Reverses CollectionRightImageListener: the done text is hidden, the edit image returns, and the
 * adapter leaves edit mode, so taps open topics again.
 */
package unnamed;

import android.view.View;

import com.valnetec.coco.team_topic.activity.ReminderMyCollectionActivity;
import com.valnetec.coco.ui.CommonTitleBar;

/** "完成" leaves edit mode. */
public class CollectionRightTextListener implements View.OnClickListener {
    private final ReminderMyCollectionActivity activity;
    private final CommonTitleBar titleBar;

    public CollectionRightTextListener(ReminderMyCollectionActivity activity, CommonTitleBar titleBar) {
        this.activity = activity;
        this.titleBar = titleBar;
    }

    public void onClick(View v) {
        titleBar.setRightTvVisible(View.GONE);
        titleBar.setRightImageVisible(View.VISIBLE);
        ReminderMyCollectionActivity.getAdapter(activity).setEditMode(false);
    }
}
