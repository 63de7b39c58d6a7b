package unnamed;

import com.valnetec.coco.voice.activity.PendingFightActivity;

/** The plan changed: it is read again and the header redrawn. */
public class PlanUpdateListener implements EventListener<VoiceTeamEvent> {
    private final PendingFightActivity activity;

    public PlanUpdateListener(PendingFightActivity activity) {
        this.activity = activity;
    }

    public void OnEvent(VoiceTeamEvent event) {
        PendingFightActivity.doLoadTeamData(activity);
        PendingFightActivity.doBindTeamViews(activity);
    }
}
