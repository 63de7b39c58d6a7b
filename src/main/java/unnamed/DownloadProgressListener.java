package unnamed;

import com.valnetec.coco.voice.activity.VoiceTeamRoomActivityNew;

/** A game download made progress: the room redraws its game header. */
public class DownloadProgressListener implements EventListener {
    private VoiceTeamRoomActivityNew roomActivity;

    public DownloadProgressListener(VoiceTeamRoomActivityNew activity) {
        this.roomActivity = activity;
    }

    @Override
    public void OnEvent(Object event) {
        VoiceTeamRoomActivityNew.doRefreshGameInfoView(roomActivity);
    }
}
