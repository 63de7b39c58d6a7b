/*
 * An image-loader listener: when a game logo finishes loading, the same bitmap is also put into
 * the header background of the game's team list.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.valnetec.coco.voice.fragment.GameVoiceTeamListFragment;

/** The loaded game logo also becomes the header's background. */
public class GameLogoLoadListener extends SimpleImageLoadingListener {
    private final GameVoiceTeamListFragment fragment;

    public GameLogoLoadListener(GameVoiceTeamListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // A failed load (null bitmap) is skipped, and so is a fragment whose view is gone, because
        // the load can finish after the view has been destroyed.
        if (loadedImage != null && fragment.getView() != null) {
            GameVoiceTeamListFragment.getBackgroundImage(fragment).setImageBitmap(loadedImage);
        }
    }
}
