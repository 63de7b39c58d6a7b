package unnamed;

import com.valnetec.coco.voice.activity.PendingFightActivity;

/** The started teams changed: the prompt to join one is offered. */
public class StartedListListener implements EventListener<Object> {
    private final PendingFightActivity activity;

    public StartedListListener(PendingFightActivity activity) {
        this.activity = activity;
    }

    public void OnEvent(Object event) {
        PendingFightActivity.doShowStartedTeamDialog(activity);
    }
}
