package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

import com.valnetec.coco.task.activity.TaskMainActivity;

/**
 * My tasks: once the progress track is laid out, keeps its width and shows the level, the exp
 * and the thumb of the given user.
 */
public class ProgressLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final TaskMainActivity activity;
    private final UserInfo userInfo;

    public ProgressLayoutListener(TaskMainActivity activity, UserInfo userInfo) {
        this.activity = activity;
        this.userInfo = userInfo;
    }

    public void onGlobalLayout() {
        View track = TaskMainActivity.getProgressTrack(activity);
        if (track.getWidth() == 0) {
            return;
        }
        track.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        TaskMainActivity.setProgressWidth(activity, track.getWidth());
        showLevel(activity, userInfo);
        int usable = track.getWidth() - DimenUtil.dpToPx(13.0f);
        int x = userInfo.getNextLevelExp() == 0 ? usable : (int) (userInfo.getExp() * 1.0f / userInfo.getNextLevelExp() * usable);
        TaskMainActivity.applyProgressMargin(activity, x);
    }

    /** "Lv<n>", "Lv<n+1>" and "exp/next"; at the top level only the exp, with no next level. */
    static void showLevel(TaskMainActivity activity, UserInfo userInfo) {
        TaskMainActivity.getLevelText(activity).setText("Lv" + userInfo.getLevel());
        if (userInfo.getNextLevelExp() == 0) {
            TaskMainActivity.getNextLevelText(activity).setVisibility(View.GONE);
            TaskMainActivity.getExpText(activity).setText("" + userInfo.getExp());
        } else {
            TaskMainActivity.getNextLevelText(activity).setVisibility(View.VISIBLE);
            TaskMainActivity.getNextLevelText(activity).setText("Lv" + (userInfo.getLevel() + 1));
            TaskMainActivity.getExpText(activity).setText(userInfo.getExp() + "/" + userInfo.getNextLevelExp());
        }
    }
}
