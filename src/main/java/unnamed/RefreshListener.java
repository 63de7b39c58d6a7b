package unnamed;

import com.valnetec.coco.ui.PullToRefreshListView;
import com.valnetec.coco.voice.fragment.RoomHeadBaseFragment;

/** Pull-to-refresh of a list. For the room header: the room changed on the server, so it is redrawn. */
public class RefreshListener implements PullToRefreshListView.OnRefreshListener, EventListener {
    private RoomHeadBaseFragment header;

    protected RefreshListener() {
    }

    public RefreshListener(RoomHeadBaseFragment header) {
        this.header = header;
    }

    public void onRefresh() {
    }

    @Override
    public void OnEvent(Object event) {
        if (header != null && header.getView() != null && header.getRoomInfo() != null) {
            RoomHeadBaseFragment.refresh(header);
        }
    }
}
