/*
 * Shows each topic's title as a row through TextRowAdapter. A tap starts TopicDetailActivity with
 * the topic id and team id, using the context the base class holds.
 */
package unnamed;

import com.valnetec.coco.team_topic.activity.HisTopicListActivity;
import com.valnetec.coco.team_topic.activity.TopicDetailActivity;

/** Topics of a user; a tap opens the topic. */
public class HisTopicAdapter extends TextRowAdapter<MyTopicItem> {
    public HisTopicAdapter(HisTopicListActivity activity) {
        super(activity, true);
    }

    protected CharSequence getText(MyTopicItem item) {
        return item.title;
    }

    protected void onRowClick(MyTopicItem item) {
        TopicDetailActivity.start(context, item.id, item.teamId);
    }
}
