package unnamed;

import android.view.View;

import com.valnetec.coco.team_topic.activity.TopicEditActivity;

/** In the title there are no emoji or pictures: the panel closes and their buttons turn off. */
public class TitleFocusListener implements View.OnFocusChangeListener {
    private final TopicEditActivity activity;

    public TitleFocusListener(TopicEditActivity activity) {
        this.activity = activity;
    }

    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            TopicEditActivity.doHideEmojiPanel(activity, false);
            TopicEditActivity.getEmojiButton(activity).setEnabled(false);
            TopicEditActivity.getPictureButton(activity).setEnabled(false);
        }
    }
}
