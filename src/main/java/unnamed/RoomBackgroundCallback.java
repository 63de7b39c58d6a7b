/*
 * When the image loader completes, the loaded bitmap is set on the fragment's room background
 * through BitmapUtil. The uri and view are ignored. Failure and cancel keep
 * SimpleImageLoadingListener's empty defaults.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.valnetec.coco.voice.fragment.RoomHeadBaseFragment;

/** The leader's avatar has loaded: it becomes the room background. */
public class RoomBackgroundCallback extends SimpleImageLoadingListener {
    private RoomHeadBaseFragment fragment;

    public RoomBackgroundCallback(RoomHeadBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        BitmapUtil.setBitmap(RoomHeadBaseFragment.getRoomBackground(fragment), loadedImage);
    }
}
