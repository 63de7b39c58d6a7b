package unnamed;

import android.animation.ValueAnimator;

import com.valnetec.coco.task.activity.TaskMainActivity;

/** My tasks: moves the thumb and the fill as they fill the old level on a level-up. */
public class LevelUpProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private final TaskMainActivity activity;

    public LevelUpProgressUpdateListener(TaskMainActivity activity) {
        this.activity = activity;
    }

    public void onAnimationUpdate(ValueAnimator animation) {
        TaskMainActivity.applyProgressMargin(activity, (Integer) animation.getAnimatedValue());
    }
}
