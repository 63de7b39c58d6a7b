/*
 * Shows one delivered list of replies in the reply-me adapter, but only while the adapter is still
 * empty. It then enables the title icon.
 */
package unnamed;

import com.valnetec.coco.team_topic.activity.ReminderReplyMeActivity;

import java.util.List;

/** Replies kept from the last visit fill the list while it has nothing newer. */
public class ReplyMeInitCallback extends DataCallback<List<ReplyMeItem>> {
    private final ReminderReplyMeActivity activity;

    public ReplyMeInitCallback(ReminderReplyMeActivity activity) {
        super(activity);
        this.activity = activity;
    }

    protected void onSuccess(List<ReplyMeItem> list) {
        ReplyMeAdapter adapter = ReminderReplyMeActivity.getAdapter(activity);
        // Rows already shown are never overwritten. An empty result changes nothing, so the title
        // icon keeps its old state.
        if (adapter.getCount() == 0 && !list.isEmpty()) {
            adapter.setData(list);
            adapter.notifyDataSetChanged();
            ReminderReplyMeActivity.getTitleIcon(activity).setEnabled(true);
        }
    }
}
