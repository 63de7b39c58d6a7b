package unnamed;

import com.valnetec.coco.voice.activity.PendingFightActivity;

/** A plan was dissolved: this page leaves when it is its plan (the event carries the plan id). */
public class PlanDestroyListener implements EventListener<Object> {
    private final PendingFightActivity activity;

    public PlanDestroyListener(PendingFightActivity activity) {
        this.activity = activity;
    }

    public void OnEvent(Object event) {
        PendingFightActivity.doHandleTeamClosed(activity, event instanceof String ? (String) event : null);
    }
}
