package unnamed;

import com.valnetec.coco.voice.activity.PendingFightActivity;

/** A signed-up plan started: the prompt to join it is offered. */
public class VoiceTeamStartListener implements EventListener<Object> {
    private final PendingFightActivity activity;

    public VoiceTeamStartListener(PendingFightActivity activity) {
        this.activity = activity;
    }

    public void OnEvent(Object event) {
        PendingFightActivity.doShowStartedTeamDialog(activity);
    }
}
