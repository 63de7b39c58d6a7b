/*
 * Once registered on a view's tree observer, fires a single time: the first layout pass removes
 * it, then loads the seat's avatar URL, falling back to the default face.
 */
package unnamed;

import android.view.ViewTreeObserver;
import android.widget.ImageView;
import com.valnetec.coco.voice.fragment.RoomHeadBaseFragment;

/** Once the seat's avatar is laid out, loads the occupant's image into it. */
public class SeatAvatarLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private RoomHeadBaseFragment fragment;
    private ImageView view;
    private SeatInfo seat;

    public SeatAvatarLayoutListener(RoomHeadBaseFragment fragment, ImageView view, SeatInfo seat) {
        this.fragment = fragment;
        this.view = view;
        this.seat = seat;
    }

    @Override
    public void onGlobalLayout() {
        // Removing the listener first keeps later layout passes from loading the image again.
        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        ImageLoader.displayImageWithDefault(seat.avatarUrl, view, com.valnetec.coco.R.drawable.default_face);
    }
}
