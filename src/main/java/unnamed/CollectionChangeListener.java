package unnamed;

import com.valnetec.coco.team_topic.activity.ReminderMyCollectionActivity;

/** A topic was collected or dropped: the list is loaded again. */
public class CollectionChangeListener implements EventListener<Integer> {
    private final ReminderMyCollectionActivity activity;

    public CollectionChangeListener(ReminderMyCollectionActivity activity) {
        this.activity = activity;
    }

    public void OnEvent(Integer topicId) {
        ReminderMyCollectionActivity.doLoadCollections(activity);
    }
}
