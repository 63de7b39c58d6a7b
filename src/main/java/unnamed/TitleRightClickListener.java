/*
 * Deletes the previewed image after the user picks it from a one-item menu. A click on the title
 * shows the menu. Picking the item sends the fragment's image id to ImageService, with this object
 * as the callback. The reply comes back through DataCallback and lands in onSuccess or onFailure.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.valnetec.coco.R;
import com.valnetec.coco.fragment.DeleteImageFragment;

/**
 * Photo preview menu: its one item deletes the image by its id on the server; once deleted the
 * preview closes.
 */
public class TitleRightClickListener extends DataCallback<String> implements View.OnClickListener, DialogInterface.OnClickListener {
    private final DeleteImageFragment fragment;

    public TitleRightClickListener(DeleteImageFragment fragment) {
        super(fragment);
        this.fragment = fragment;
    }

    public void onClick(View v) {
        new AlertDialog.Builder(fragment.getActivity())
                .setItems(new String[] { fragment.getString(R.string.image_menu_delete) }, this)
                .show();
    }

    /**
     * The menu has a single item, so which is not checked. Any pick starts the delete.
     */
    public void onClick(DialogInterface dialog, int which) {
        ServiceLocator.get(ImageService.class).deleteImage(DeleteImageFragment.getImageId(fragment), this);
    }

    @Override
    protected void onSuccess(String id) {
        ToastUtil.show("图片已删除");
        fragment.goBack();
    }

    /**
     * The preview stays open on failure, so the user can pick delete again.
     */
    @Override
    protected void onFailure(Throwable error) {
        ToastUtil.show("删除失败");
    }
}
