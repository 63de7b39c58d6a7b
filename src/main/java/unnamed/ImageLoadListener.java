/*
 * Drives the preview fragment's spinner and finished flag from Universal Image Loader's callbacks.
 * The spinner shows on start. Success, failure and cancel all end in finish, which marks the
 * request done and hides the spinner. Only success hands the bitmap to the fragment.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.valnetec.coco.fragment.DeleteImageFragment;

/** Photo preview load: the spinner shows while the image loads; the loaded bitmap is kept. */
public class ImageLoadListener implements ImageLoadingListener {
    private final DeleteImageFragment fragment;

    public ImageLoadListener(DeleteImageFragment fragment) {
        this.fragment = fragment;
    }

    public void onLoadingStarted(String imageUri, View view) {
        DeleteImageFragment.getProgressView(fragment).setVisibility(View.VISIBLE);
    }

    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // The bitmap is stored before finish runs, so by the time the flag reads true the bitmap
        // is already set.
        DeleteImageFragment.setBitmap(fragment, loadedImage);
        finish();
    }

    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        // A failure ends the request like the other outcomes and then also shows a toast.
        finish();
        ToastUtil.show("图片加载失败");
    }

    public void onLoadingCancelled(String imageUri, View view) {
        finish();
    }

    private void finish() {
        // The flag is set on every outcome, so code waiting on it treats success, failure and
        // cancel alike.
        DeleteImageFragment.getRequestFinished(fragment).set(true);
        DeleteImageFragment.getProgressView(fragment).setVisibility(View.GONE);
    }
}
