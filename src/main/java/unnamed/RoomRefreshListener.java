package unnamed;

import com.valnetec.coco.voice.activity.VoiceTeamRoomActivityNew;

/** The room changed on the server: the seats are redrawn. */
public class RoomRefreshListener implements EventListener {
    private VoiceTeamRoomActivityNew roomActivity;

    private com.valnetec.coco.voice.fragment.VRIdentityListFragment identityList;

    public RoomRefreshListener(VoiceTeamRoomActivityNew activity) {
        this.roomActivity = activity;
    }

    /** For an identity list: it loads again. */
    public RoomRefreshListener(com.valnetec.coco.voice.fragment.VRIdentityListFragment fragment) {
        this.identityList = fragment;
    }

    @Override
    public void OnEvent(Object event) {
        if (identityList != null) {
            com.valnetec.coco.voice.fragment.VRIdentityListFragment.triggerLoad(identityList);
            return;
        }
        VoiceTeamRoomActivityNew.doRefreshSeatViews(roomActivity);
    }
}
