package unnamed;

import com.valnetec.coco.team_topic.activity.ReminderMyReplyActivity;

import java.util.List;

/** The newest replies replace the list; a full page lets the list load more. */
public class ReplyRefreshCallback extends DataCallback<List<ReplyItem>> {
    private final ReminderMyReplyActivity activity;

    public ReplyRefreshCallback(Object owner, ReminderMyReplyActivity activity) {
        super(owner);
        this.activity = activity;
    }

    protected void onSuccess(List<ReplyItem> list) {
        ReplyAdapter adapter = ReminderMyReplyActivity.getAdapter(activity);
        adapter.setData(list);
        adapter.notifyDataSetChanged();
        ReminderMyReplyActivity.getListView(activity).setCanLoadMore(list.size() >= 10);
    }
}
