package unnamed;

import com.valnetec.coco.voice.activity.PendingFightActivity;

/** A team finished: this page leaves when it is its plan. */
public class TeamFinishListener implements EventListener<TeamFinishEvent> {
    private final PendingFightActivity activity;

    public TeamFinishListener(PendingFightActivity activity) {
        this.activity = activity;
    }

    public void OnEvent(TeamFinishEvent event) {
        PendingFightActivity.doHandleTeamClosed(activity, event == null ? null : event.getVoiceTeamId());
    }
}
