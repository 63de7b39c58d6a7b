package unnamed;

import com.valnetec.coco.voice.activity.VoiceTeamRoomActivityNew;

/** A room message arrived or the list changed: the chat is reloaded. */
public class RoomMessageListener implements EventListener {
    private VoiceTeamRoomActivityNew roomActivity;

    public RoomMessageListener(VoiceTeamRoomActivityNew activity) {
        this.roomActivity = activity;
    }

    @Override
    public void OnEvent(Object event) {
        VoiceTeamRoomActivityNew.doLoadMessageList(roomActivity);
    }
}
