/*
 * The right cell calls selectCategory with the fixed category 3 and null as its third argument.
 */
package unnamed;

import android.view.View;

import com.valnetec.coco.activity.group.GroupCategoryActivity;

/** The talk cell: picks category 3 (talk, no game). */
public class RightCellClickListener implements View.OnClickListener {
    private final GroupCategoryActivity activity;

    public RightCellClickListener(GroupCategoryActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        GroupCategoryActivity.selectCategory(activity, 3, null);
    }
}
