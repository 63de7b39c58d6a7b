package unnamed;

import com.valnetec.coco.voice.fragment.RoomHeadBaseFragment;

/** The room changed on the server: the header is redrawn. */
public class RefreshListener implements EventListener {
    private RoomHeadBaseFragment fragment;

    public RefreshListener(RoomHeadBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void OnEvent(Object event) {
        if (fragment.getView() != null && fragment.getRoomInfo() != null) {
            RoomHeadBaseFragment.refresh(fragment);
        }
    }
}
