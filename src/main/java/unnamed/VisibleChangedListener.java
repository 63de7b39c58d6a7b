package unnamed;

import com.valnetec.coco.ui.CoCoToggleSwitch;
import com.valnetec.coco.voice.fragment.RoomManageFragment;

/** The room is listed (open = 0). The switch's new state goes to the room. */
public class VisibleChangedListener implements CoCoToggleSwitch.OnChangedListener {
    private RoomManageFragment fragment;

    public VisibleChangedListener(RoomManageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(boolean open) {
        ServiceLocator.get(RoomSeatService.class).setRoomSetting("visible", open ? 0 : 1);
    }
}
