package unnamed;

import android.content.Context;

import com.valnetec.coco.team_topic.activity.TopicDetailActivity;

/** Topics opened before, newest first; a tap opens the topic again. */
public class HistoryAdapter extends TextRowAdapter<HistoryItem> {
    public HistoryAdapter(Context context, Object owner) {
        super(context, true);
    }

    protected CharSequence getText(HistoryItem item) {
        return item.title;
    }

    protected void onRowClick(HistoryItem item) {
        TopicDetailActivity.start(context, item.topicId, item.teamId);
    }
}
