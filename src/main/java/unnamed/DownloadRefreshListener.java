package unnamed;

import com.valnetec.coco.voice.activity.VoiceTeamRoomActivityNew;

/** A game download changed state: the room redraws its game header. */
public class DownloadRefreshListener implements EventListener {
    private VoiceTeamRoomActivityNew roomActivity;

    public DownloadRefreshListener(VoiceTeamRoomActivityNew activity) {
        this.roomActivity = activity;
    }

    @Override
    public void OnEvent(Object event) {
        VoiceTeamRoomActivityNew.doRefreshGameInfoView(roomActivity);
    }
}
