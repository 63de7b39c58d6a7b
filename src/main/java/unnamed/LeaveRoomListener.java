/*
 * Listener that, whenever its event fires, gives the fragment's seat adapter a new empty user
 * list.
 */
package unnamed;

import com.valnetec.coco.voice.fragment.RoomRadioHeadFragment;

/** The room was left: the audience strip is emptied. */
public class LeaveRoomListener implements EventListener {
    private RoomRadioHeadFragment fragment;

    public LeaveRoomListener(RoomRadioHeadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void OnEvent(Object event) {
        RoomRadioHeadFragment.getSeatAdapter(fragment).setData(new java.util.ArrayList<UserInfo>());
    }
}
