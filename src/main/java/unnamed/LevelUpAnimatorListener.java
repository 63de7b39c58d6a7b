package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.valnetec.coco.task.activity.TaskMainActivity;

/**
 * My tasks, level-up: when the old level's bar is full, shows the new level, runs the thumb
 * from the start to the new exp and shows the level-up dialog.
 */
public class LevelUpAnimatorListener extends AnimatorListenerAdapter {
    private final TaskMainActivity activity;
    private final UserInfo userInfo;
    private final int progressLeft;

    public LevelUpAnimatorListener(TaskMainActivity activity, UserInfo userInfo, int progressLeft) {
        this.activity = activity;
        this.userInfo = userInfo;
        this.progressLeft = progressLeft;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        ProgressLayoutListener.showLevel(activity, userInfo);
        TaskMainActivity.animateProgress(activity, 0, progressLeft, null, new ProgressUpdateListener(activity));
        TaskMainActivity.showLevelUpDialog(activity, userInfo, 0);
    }
}
