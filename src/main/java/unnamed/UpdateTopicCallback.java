/*
 * Finishes a topic edit sent from TopicEditActivity. Both outcomes hide the shared progress
 * dialog.
 */
package unnamed;

import android.app.Activity;

import com.valnetec.coco.team_topic.activity.TopicEditActivity;

public class UpdateTopicCallback extends DataCallback<Boolean> {
    private final TopicEditActivity activity;

    public UpdateTopicCallback(Object owner, TopicEditActivity activity) {
        super(owner);
        this.activity = activity;
    }

    /**
     * RESULT_OK tells the screen that opened the editor that the topic was saved.
     */
    protected void onSuccess(Boolean result) {
        ToastUtil.hideProgress();
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

    /**
     * On failure the editor stays open with its text, so the user can send again.
     */
    protected void onFailure(Throwable error) {
        ToastUtil.hideProgress();
        ToastUtil.show(error.getMessage());
    }
}
