/*
 * Back handler for the new-gallery dialog. It hides the soft keyboard using the edit text's window
 * token, then dismisses the dialog.
 */
package unnamed;

import android.view.View;

import com.valnetec.coco.clan.fragment.AddGalleryFragment;

/** Back on the new-gallery dialog: hides the keyboard and closes. */
public class AddGalleryBackClickListener implements View.OnClickListener {
    private final AddGalleryFragment fragment;

    public AddGalleryBackClickListener(AddGalleryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // This runs before dismiss, while the edit text is still attached and its window token is
        // available.
        AddGalleryFragment.getInputMethodManager(fragment).hideSoftInputFromWindow(
                AddGalleryFragment.getEditText(fragment).getWindowToken(), 0);
        fragment.dismiss();
    }
}
