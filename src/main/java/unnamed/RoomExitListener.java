package unnamed;

import com.valnetec.coco.voice.activity.VoiceTeamRoomActivityNew;

/** The user left the room: the room screen closes. */
public class RoomExitListener implements EventListener {
    private VoiceTeamRoomActivityNew roomActivity;

    public RoomExitListener(VoiceTeamRoomActivityNew activity) {
        this.roomActivity = activity;
    }

    @Override
    public void OnEvent(Object event) {
        VoiceTeamRoomActivityNew.doFinishRoom(roomActivity);
    }
}
