package unnamed;

import android.content.DialogInterface;

import com.valnetec.coco.team_topic.activity.TopicEditActivity;

/** The sending dialog was cancelled: the pending answer is dropped. */
public class DraftDismissListener implements DialogInterface.OnDismissListener {
    private final TopicEditActivity activity;

    public DraftDismissListener(TopicEditActivity activity) {
        this.activity = activity;
    }

    public void onDismiss(DialogInterface dialog) {
        ServiceLocator.cancelRequests(activity);
    }
}
