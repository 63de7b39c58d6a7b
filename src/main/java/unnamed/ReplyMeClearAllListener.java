package unnamed;

import com.valnetec.coco.team_topic.activity.ReminderReplyMeActivity;

/** Replies to me were cleared: the list empties and the delete image is disabled. */
public class ReplyMeClearAllListener implements EventListener<Object> {
    private final ReminderReplyMeActivity activity;

    public ReplyMeClearAllListener(ReminderReplyMeActivity activity) {
        this.activity = activity;
    }

    public void OnEvent(Object event) {
        ReplyMeAdapter adapter = ReminderReplyMeActivity.getAdapter(activity);
        adapter.setData(null);
        adapter.notifyDataSetChanged();
        ReminderReplyMeActivity.getListView(activity).setCanLoadMore(false);
        ReminderReplyMeActivity.getTitleIcon(activity).setEnabled(false);
    }
}
