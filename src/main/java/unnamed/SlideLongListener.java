/*
 * Last step of a banner effect. When the long slide's animator ends, it starts the shrink. After
 * 500 ms it detaches the banner view, marks the layout idle and starts the next waiting post, if
 * there is one. The idle flag and the pending list belong to SkillEffectLayout and are reached
 * through its static accessors.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import com.valnetec.core.manager.model.battle.SkillPost;
import java.util.List;
import com.valnetec.coco.skill.SkillEffectLayout;

/** The banner's long slide ended: it shrinks away, then the next waiting post plays. */
public class SlideLongListener extends AnimatorListenerAdapter {
    private SkillEffectLayout layout;
    private FrameLayout view;

    public SlideLongListener(SkillEffectLayout layout, FrameLayout view) {
        this.layout = layout;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        SkillEffectLayout.startShrink(layout, view);
        view.postDelayed(new Runnable() {
            public void run() {
                // The view may already be detached, so it is removed only when it still has a
                // parent.
                if (view.getParent() != null) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                SkillEffectLayout.setIdle(layout, true);
                List<SkillPost> pending = SkillEffectLayout.getPendingPosts(layout);
                // Only the first waiting post is started here; any others stay in the list.
                if (!pending.isEmpty()) {
                    SkillEffectLayout.startEffect(layout, pending.remove(0));
                }
            }
        }, 500);
    }
}
