/*
 * The info dialog's button dismisses the dialog, then finishes the category screen.
 */
package unnamed;

import android.view.View;

import com.valnetec.coco.activity.group.GroupCategoryActivity;

/** The info dialog's button: closes it and the screen. */
public class InfoDialogClickListener implements View.OnClickListener {
    private final GroupCategoryActivity activity;

    public InfoDialogClickListener(GroupCategoryActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        // The dialog is dismissed first so that it is not left showing over a finishing activity.
        GroupCategoryActivity.getInfoDialog(activity).dismiss();
        activity.finish();
    }
}
