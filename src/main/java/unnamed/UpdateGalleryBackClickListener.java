/*
 * Back button of the edit-gallery dialog. It closes the keyboard, then dismisses the dialog
 * without saving anything.
 */
package unnamed;

import android.view.View;

import com.valnetec.coco.clan.fragment.UpdateDeleteGalleryFragment;

/** Back on the edit-gallery dialog: hides the keyboard and closes. */
public class UpdateGalleryBackClickListener implements View.OnClickListener {
    private final UpdateDeleteGalleryFragment fragment;

    public UpdateGalleryBackClickListener(UpdateDeleteGalleryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The keyboard is hidden before dismiss because it is hidden using the edit text's window
        // token.
        UpdateDeleteGalleryFragment.getInputMethodManager(fragment).hideSoftInputFromWindow(
                UpdateDeleteGalleryFragment.getEditText(fragment).getWindowToken(), 0);
        fragment.dismiss();
    }
}
