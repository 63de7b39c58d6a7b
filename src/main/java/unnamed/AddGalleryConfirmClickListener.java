/*
 * Confirm handler for the new-gallery dialog. It checks that a title was typed and that
 * ClanManager has a clan. Then it asks ClanManager to add a gallery with that title under the
 * clan's uid. The dialog closes right after the request is sent, without waiting, and the outcome
 * reaches the user only as a toast from the callback.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

import com.valnetec.coco.clan.fragment.AddGalleryFragment;
import com.valnetec.core.manager.model.ClanInfo;
import com.valnetec.core.manager.model.Gallery;

/** Confirm on the new-gallery dialog: creates a gallery of that title in the user's clan, then closes. */
public class AddGalleryConfirmClickListener implements View.OnClickListener {
    private final AddGalleryFragment fragment;

    public AddGalleryConfirmClickListener(AddGalleryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Trimmed, so a title of spaces only counts as empty and is rejected with a prompt.
        String title = AddGalleryFragment.getEditText(fragment).getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            ToastUtil.show("请输入相册名称");
            return;
        }
        ClanManager clanManager = ServiceLocator.get(ClanManager.class);
        ClanInfo clan = clanManager.getClanInfo();
        // A null clan means the user has not joined one, so no request is made and the dialog
        // stays open.
        if (clan == null) {
            ToastUtil.show("你还没有加入战队");
            return;
        }
        // The callback is owned by the host activity, not by this dialog, which is dismissed
        // before the reply arrives.
        clanManager.addGallery(clan.getClanUid(), title, new DataCallback<Gallery>(fragment.getActivity()) {
            @Override
            protected void onSuccess(Gallery gallery) {
                ToastUtil.show("相册已创建");
            }

            @Override
            protected void onFailure(Throwable error) {
                ToastUtil.show("创建相册失败");
            }
        });
        // Runs whether or not the request later succeeds, so after a failure the user has to
        // reopen the dialog to try again.
        AddGalleryFragment.getInputMethodManager(fragment).hideSoftInputFromWindow(
                AddGalleryFragment.getEditText(fragment).getWindowToken(), 0);
        fragment.dismiss();
    }
}
