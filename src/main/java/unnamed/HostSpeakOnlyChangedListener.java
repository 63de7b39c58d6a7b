package unnamed;

import com.valnetec.coco.ui.CoCoToggleSwitch;
import com.valnetec.coco.voice.fragment.RoomManageFragment;

/** Only the host and managers speak (open = 1). The switch's new state goes to the room. */
public class HostSpeakOnlyChangedListener implements CoCoToggleSwitch.OnChangedListener {
    private RoomManageFragment fragment;

    public HostSpeakOnlyChangedListener(RoomManageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(boolean open) {
        ServiceLocator.get(RoomSeatService.class).setRoomSetting("hostSpeakOnly", open ? 1 : 0);
    }
}
