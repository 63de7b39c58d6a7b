package unnamed;

import android.content.Context;

import com.valnetec.coco.team_topic.activity.TopicDetailActivity;

/** The user's own replies; a tap opens the topic replied to. */
public class ReplyAdapter extends TextRowAdapter<ReplyItem> {
    public ReplyAdapter(Context context) {
        super(context, true);
    }

    protected CharSequence getText(ReplyItem item) {
        return item.content;
    }

    protected void onRowClick(ReplyItem item) {
        TopicDetailActivity.start(context, item.topicId, item.teamId);
    }
}
