package unnamed;

import com.valnetec.coco.voice.activity.VoiceTeamRoomActivityNew;

/** The answer to a join request came: the seats are redrawn. */
public class JoinAnswerListener implements EventListener {
    private VoiceTeamRoomActivityNew roomActivity;

    public JoinAnswerListener(VoiceTeamRoomActivityNew activity) {
        this.roomActivity = activity;
    }

    @Override
    public void OnEvent(Object event) {
        if (roomActivity != null) {
            VoiceTeamRoomActivityNew.doRefreshSeatViews(roomActivity);
        }
    }
}
