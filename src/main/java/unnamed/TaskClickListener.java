/*
 * Click handler on the Me tab that starts TaskMainActivity, using the fragment's current host
 * activity as the context.
 */
package unnamed;

import android.view.View;

import com.valnetec.coco.fragment.MeFragment;
import com.valnetec.coco.task.activity.TaskMainActivity;

/** Me tab entry: opens my tasks. */
public class TaskClickListener implements View.OnClickListener {
    private final MeFragment fragment;

    public TaskClickListener(MeFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        TaskMainActivity.start(fragment.getActivity());
    }
}
