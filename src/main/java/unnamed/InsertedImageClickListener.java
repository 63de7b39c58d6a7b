/*
 * A tap on a picture inserted into the topic editor opens the preview for its path, in delete
 * mode, with the editor receiving the result.
 */
package unnamed;

import android.view.View;

import com.valnetec.coco.team_topic.activity.ImagePreviewActivity;
import com.valnetec.coco.team_topic.activity.TopicEditActivity;

/** Opens the picture, where it may be deleted (result of request 2001). */
public class InsertedImageClickListener implements View.OnClickListener {
    private final TopicEditActivity activity;
    private final String path;

    public InsertedImageClickListener(TopicEditActivity activity, String path) {
        this.activity = activity;
        this.path = path;
    }

    public void onClick(View v) {
        // The path is fixed when the listener is made, so each inserted picture needs its own
        // listener.
        ImagePreviewActivity.startForDelete(activity, path);
    }
}
