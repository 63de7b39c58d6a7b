/*
 * Deletes the dialog's gallery through ClanManager, then hides the keyboard and dismisses the
 * dialog at once; the result arrives later, only as a toast.
 */
package unnamed;

import android.view.View;

import com.valnetec.coco.clan.fragment.UpdateDeleteGalleryFragment;

/** Delete row of the edit-gallery dialog: deletes the gallery, then closes. */
public class DeleteGalleryClickListener implements View.OnClickListener {
    private final UpdateDeleteGalleryFragment fragment;

    public DeleteGalleryClickListener(UpdateDeleteGalleryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        int galleryId = UpdateDeleteGalleryFragment.getGallery(fragment).getGalleryId();
        // The callback is tied to the hosting activity rather than to the fragment, which is
        // dismissed a few lines below before any answer can arrive.
        ServiceLocator.get(ClanManager.class).deleteGallery(galleryId, new DataCallback<Integer>(fragment.getActivity()) {
            @Override
            protected void onSuccess(Integer id) {
                ToastUtil.show("相册已删除");
            }

            @Override
            protected void onFailure(Throwable error) {
                ToastUtil.show("删除相册失败");
            }
        });
        // The keyboard is hidden with the edit field's window token before dismissal, while that
        // window still exists.
        UpdateDeleteGalleryFragment.getInputMethodManager(fragment).hideSoftInputFromWindow(
                UpdateDeleteGalleryFragment.getEditText(fragment).getWindowToken(), 0);
        fragment.dismiss();
    }
}
