package unnamed;

import android.view.View;
import com.valnetec.coco.voice.fragment.RoomRadioHeadFragment;

/** The header's back image: leaves the room and closes its screen. */
public class TitleBarLeftClickListener implements View.OnClickListener {
    private RoomRadioHeadFragment fragment;

    public TitleBarLeftClickListener(RoomRadioHeadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ServiceLocator.get(RoomSeatService.class).leaveRoom();
        fragment.getActivity().finish();
    }
}
