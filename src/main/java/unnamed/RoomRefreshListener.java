package unnamed;

import com.valnetec.coco.voice.activity.VoiceTeamRoomActivityNew;

/** The room changed on the server: the seats are redrawn. */
public class RoomRefreshListener implements EventListener {
    private VoiceTeamRoomActivityNew roomActivity;

    public RoomRefreshListener(VoiceTeamRoomActivityNew activity) {
        this.roomActivity = activity;
    }

    @Override
    public void OnEvent(Object event) {
        VoiceTeamRoomActivityNew.doRefreshSeatViews(roomActivity);
    }
}
