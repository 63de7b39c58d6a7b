/*
 * Ignores the payload. On each room-entered event it reloads seats and redraws the room, but only
 * while the fragment has a view and room info, so events that arrive before setup are dropped.
 */
package unnamed;

import com.valnetec.coco.voice.fragment.RoomRadioHeadFragment;

/** A room was entered: members and seats are loaded again. */
public class EnterRoomListener implements EventListener {
    private RoomRadioHeadFragment fragment;

    public EnterRoomListener(RoomRadioHeadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void OnEvent(Object event) {
        if (fragment.getView() != null && fragment.getRoomInfo() != null) {
            RoomRadioHeadFragment.doLoadSeatList(fragment);
            fragment.refreshRoomView();
        }
    }
}
