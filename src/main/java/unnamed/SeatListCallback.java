package unnamed;

import java.util.List;
import com.valnetec.coco.voice.fragment.RoomRadioHeadFragment;

/** The room's members for the audience strip. */
public class SeatListCallback extends DataCallback<List<UserInfo>> {
    private RoomRadioHeadFragment fragment;

    public SeatListCallback(RoomRadioHeadFragment fragment, Class<RoomRadioHeadFragment> type) {
        super(fragment);
        this.fragment = fragment;
    }

    /** For another screen listing the members: it overrides onSuccess. */
    public SeatListCallback(Object owner) {
        super(owner);
    }

    @Override
    protected void onSuccess(List<UserInfo> data) {
        RoomRadioHeadFragment.getSeatAdapter(fragment).setData(data);
    }
}
