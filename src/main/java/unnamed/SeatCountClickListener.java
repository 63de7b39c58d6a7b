/*
 * Opens the member list from the fragment's host activity through
 * VoiceRoomMemberActivity.startForType with a null type. The clicked view is ignored.
 */
package unnamed;

import android.view.View;
import com.valnetec.coco.voice.fragment.RoomRadioHeadFragment;

/** The member count: the room's member list. */
public class SeatCountClickListener implements View.OnClickListener {
    private RoomRadioHeadFragment fragment;

    public SeatCountClickListener(RoomRadioHeadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        com.valnetec.coco.voice.activity.VoiceRoomMemberActivity.startForType(fragment.getActivity(), null);
    }
}
