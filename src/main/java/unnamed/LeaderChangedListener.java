package unnamed;

import com.valnetec.coco.voice.activity.PendingFightActivity;

/** The plan changed leader: the plan is read again and the header redrawn. */
public class LeaderChangedListener implements EventListener<Object> {
    private final PendingFightActivity activity;

    public LeaderChangedListener(PendingFightActivity activity) {
        this.activity = activity;
    }

    public void OnEvent(Object event) {
        PendingFightActivity.doLoadTeamData(activity);
        PendingFightActivity.doBindTeamViews(activity);
    }
}
