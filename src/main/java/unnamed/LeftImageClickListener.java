package unnamed;

import android.view.View;

import com.valnetec.coco.activity.group.GroupCategoryActivity;

/** The title bar's back image: leaves as the back key does. */
public class LeftImageClickListener implements View.OnClickListener {
    private final GroupCategoryActivity activity;

    public LeftImageClickListener(GroupCategoryActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        GroupCategoryActivity.confirmExit(activity);
    }
}
