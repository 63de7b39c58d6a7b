package unnamed;

import java.util.List;
import com.valnetec.coco.voice.fragment.RoomHeadBaseFragment;

/** The header's seat updates: redraw, then animate the frames of those speaking. */
public class SeatChangeListener implements SeatListener {
    private RoomHeadBaseFragment fragment;

    public SeatChangeListener(RoomHeadBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSeatsChanged(List<Integer> speakingUids) {
        if (fragment.getView() == null) {
            return;
        }
        fragment.refreshRoomView();
        fragment.onManagersUpdated(speakingUids);
    }
}
