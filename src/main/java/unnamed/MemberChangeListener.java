package unnamed;

import com.valnetec.coco.voice.activity.PendingFightActivity;

/** Members signed up or left: the avatars, counts and join button are redrawn. */
public class MemberChangeListener implements EventListener<Object> {
    private final PendingFightActivity activity;

    public MemberChangeListener(PendingFightActivity activity) {
        this.activity = activity;
    }

    public void OnEvent(Object event) {
        PendingFightActivity.doLoadMemberList(activity);
        PendingFightActivity.doLoadTeamData(activity);
        PendingFightActivity.doBindTeamViews(activity);
    }
}
