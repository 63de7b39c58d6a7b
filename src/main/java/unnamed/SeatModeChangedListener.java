package unnamed;

import com.valnetec.coco.ui.CoCoToggleSwitch;
import com.valnetec.coco.voice.fragment.RoomManageFragment;

/** Free seat mode (open = 0). The switch's new state goes to the room. */
public class SeatModeChangedListener implements CoCoToggleSwitch.OnChangedListener {
    private RoomManageFragment fragment;

    public SeatModeChangedListener(RoomManageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(boolean open) {
        ServiceLocator.get(RoomSeatService.class).setRoomSetting("seatMode", open ? 0 : 1);
    }
}
