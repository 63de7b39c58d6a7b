/*
 * Chains two stages of a banner animation. When the short slide's animator ends, it passes the
 * same layout and banner view to SkillEffectLayout.startSlideLong, so the long slide always comes
 * right after the short one.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.widget.FrameLayout;
import com.valnetec.coco.skill.SkillEffectLayout;

/** The banner's first slide ended: the long slide follows. */
public class SlideShortListener extends AnimatorListenerAdapter {
    private SkillEffectLayout layout;
    private FrameLayout view;

    public SlideShortListener(SkillEffectLayout layout, FrameLayout view) {
        this.layout = layout;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        SkillEffectLayout.startSlideLong(layout, view);
    }
}
