package unnamed;

import com.valnetec.coco.activity.SlidableImageActivity;

/** The gallery's image load state; the gallery hands it to nothing yet. */
public class DefaultImageCallback implements ImageCallback {
    private final SlidableImageActivity activity;

    public DefaultImageCallback(SlidableImageActivity activity) {
        this.activity = activity;
    }
}
