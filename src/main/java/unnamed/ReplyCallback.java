/*
 * After a reply is posted, hides the progress and clears the topic's saved draft. It then returns
 * RESULT_OK and finishes the edit activity. On failure it hides the progress and shows the error
 * message.
 */
package unnamed;

import android.app.Activity;

import com.valnetec.coco.team_topic.activity.TopicEditActivity;

public class ReplyCallback extends DataCallback<Integer> {
    private final TopicEditActivity activity;

    public ReplyCallback(Object owner, TopicEditActivity activity) {
        super(owner);
        this.activity = activity;
    }

    protected void onSuccess(Integer result) {
        ToastUtil.hideProgress();
        // The draft is cleared only on success, so a failed post keeps it for another try.
        ServiceLocator.get(TeamService.class).clearReplyDraft(TopicEditActivity.getTopicId(activity));
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

    protected void onFailure(Throwable error) {
        ToastUtil.hideProgress();
        ToastUtil.show(error.getMessage());
    }
}
