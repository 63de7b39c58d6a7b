/*
 * Shows collected topics as text rows; editMode decides both how each row reads and what a tap on
 * it does.
 */
package unnamed;

import android.content.Context;

import com.valnetec.coco.team_topic.activity.TopicDetailActivity;

/** Collected topics; a tap opens the topic, or in edit mode drops it from the collection. */
public class CollectionAdapter extends TextRowAdapter<CollectionItem> {
    private final Object owner;
    /**
     * Starts false; setEditMode redraws every row, so the delete prefix appears or disappears at
     * once.
     */
    private boolean editMode;

    public CollectionAdapter(Context context, Object owner) {
        super(context, true);
        this.owner = owner;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    protected CharSequence getText(CollectionItem item) {
        return editMode ? "[删除] " + item.title : item.title;
    }

    protected void onRowClick(CollectionItem item) {
        if (editMode) {
            // Uncollects the topic; onSuccess is empty, so the row stays until the list is loaded
            // again, as CollectionChangeListener does on a collection event.
            ServiceLocator.get(TeamService.class).collectTopic(item.topicId, false, new DataCallback<Boolean>(owner) {
                protected void onSuccess(Boolean collected) {
                }
            });
        } else {
            TopicDetailActivity.start(context, item.topicId, item.teamId);
        }
    }
}
