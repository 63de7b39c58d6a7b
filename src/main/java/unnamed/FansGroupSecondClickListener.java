/*
 * Click handler that forwards a tap to shareRoom on the held fragment; the tapped view itself is
 * never read.
 */
package unnamed;

import android.view.View;
import com.valnetec.coco.voice.fragment.RoomRadioHeadFragment;

/** The second title entry: share the room. */
public class FansGroupSecondClickListener implements View.OnClickListener {
    private RoomRadioHeadFragment fragment;

    public FansGroupSecondClickListener(RoomRadioHeadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.shareRoom();
    }
}
