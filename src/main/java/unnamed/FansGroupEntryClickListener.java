/*
 * Click handler that forwards a tap to openRoomManage on the held fragment; the tapped view itself
 * is never read.
 */
package unnamed;

import android.view.View;
import com.valnetec.coco.voice.fragment.RoomRadioHeadFragment;

/** The manage entry: the room management dialog. */
public class FansGroupEntryClickListener implements View.OnClickListener {
    private RoomRadioHeadFragment fragment;

    public FansGroupEntryClickListener(RoomRadioHeadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.openRoomManage();
    }
}
