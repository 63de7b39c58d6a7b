package unnamed;

import android.animation.ValueAnimator;

import com.valnetec.coco.task.activity.TaskMainActivity;

/** My tasks: moves the thumb and the fill as they run to the end of the track at the top level. */
public class FullProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private final TaskMainActivity activity;

    public FullProgressUpdateListener(TaskMainActivity activity) {
        this.activity = activity;
    }

    public void onAnimationUpdate(ValueAnimator animation) {
        TaskMainActivity.applyProgressMargin(activity, (Integer) animation.getAnimatedValue());
    }
}
