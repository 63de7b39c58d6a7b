/*
 * Renames a gallery from the edit dialog. It checks the typed title and sends it with the
 * gallery's id to ClanManager. Then it closes the keyboard and the dialog without waiting for the
 * reply, and a toast reports the outcome later.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

import com.valnetec.coco.clan.fragment.UpdateDeleteGalleryFragment;
import com.valnetec.core.manager.model.Gallery;

/** Save on the edit-gallery dialog: renames the gallery to the title typed, then closes. */
public class UpdateGallerySaveClickListener implements View.OnClickListener {
    private final UpdateDeleteGalleryFragment fragment;

    public UpdateGallerySaveClickListener(UpdateDeleteGalleryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Trimming the title first means a title of only spaces counts as empty and is refused.
        String title = UpdateDeleteGalleryFragment.getEditText(fragment).getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            ToastUtil.show("请输入相册名称");
            return;
        }
        int galleryId = UpdateDeleteGalleryFragment.getGallery(fragment).getGalleryId();
        // The callback's owner is the fragment's activity, so the reply can arrive after this
        // dialog is gone. Its toasts are its only visible effect.
        ServiceLocator.get(ClanManager.class).updateGallery(galleryId, title, new DataCallback<Gallery>(fragment.getActivity()) {
            @Override
            protected void onSuccess(Gallery gallery) {
                ToastUtil.show("相册已保存");
            }

            @Override
            protected void onFailure(Throwable error) {
                ToastUtil.show("保存相册失败");
            }
        });
        UpdateDeleteGalleryFragment.getInputMethodManager(fragment).hideSoftInputFromWindow(
                UpdateDeleteGalleryFragment.getEditText(fragment).getWindowToken(), 0);
        fragment.dismiss();
    }
}
