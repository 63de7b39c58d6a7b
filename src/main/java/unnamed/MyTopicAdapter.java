/*
 * Text rows of the user's topics, each showing its title; a row click opens that topic's detail by
 * team id and topic id. removeTopic edits the data, and refresh redraws.
 */
package unnamed;

import com.valnetec.coco.team_topic.activity.ReminderMyTopicActivity;

import java.util.Iterator;

/** The user's own topics; a tap opens the topic. */
public class MyTopicAdapter extends TextRowAdapter<MyTopicItem> {
    private final ReminderMyTopicActivity activity;

    public MyTopicAdapter(ReminderMyTopicActivity context, ReminderMyTopicActivity activity) {
        super(context, true);
        this.activity = activity;
    }

    public void removeTopic(int topicId) {
        // Removes every item with the id through the iterator, so the list is not changed under a
        // live loop. It does not redraw, so call refresh afterwards.
        for (Iterator<MyTopicItem> it = getData().iterator(); it.hasNext();) {
            if (it.next().id == topicId) {
                it.remove();
            }
        }
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    protected CharSequence getText(MyTopicItem item) {
        return item.title;
    }

    protected void onRowClick(MyTopicItem item) {
        activity.openTopicDetail(item.teamId, item.id);
    }
}
