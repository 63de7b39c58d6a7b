package unnamed;

import android.view.View;

import com.valnetec.coco.activity.group.GroupCategoryActivity;

/** A button of the "pick a category" prompt: closes the prompt, staying on the screen. */
public class ConfirmDialogNegativeListener implements View.OnClickListener {
    private final GroupCategoryActivity activity;

    public ConfirmDialogNegativeListener(GroupCategoryActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        GroupCategoryActivity.getConfirmDialog(activity).dismiss();
    }
}
