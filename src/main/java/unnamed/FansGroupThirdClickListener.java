/*
 * Click handler that forwards a tap to showRoomMenu on the held fragment; the tapped view itself
 * is never read.
 */
package unnamed;

import android.view.View;
import com.valnetec.coco.voice.fragment.RoomRadioHeadFragment;

/** The third title entry: the room menu. */
public class FansGroupThirdClickListener implements View.OnClickListener {
    private RoomRadioHeadFragment fragment;

    public FansGroupThirdClickListener(RoomRadioHeadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showRoomMenu();
    }
}
