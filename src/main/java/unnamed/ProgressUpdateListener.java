package unnamed;

import android.animation.ValueAnimator;

import com.valnetec.coco.task.activity.TaskMainActivity;

/** My tasks: moves the thumb and the fill as the exp animation runs. */
public class ProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private final TaskMainActivity activity;

    public ProgressUpdateListener(TaskMainActivity activity) {
        this.activity = activity;
    }

    public void onAnimationUpdate(ValueAnimator animation) {
        TaskMainActivity.applyProgressMargin(activity, (Integer) animation.getAnimatedValue());
    }
}
