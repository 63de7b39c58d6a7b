/*
 * Animation listener that acts only when the animation ends, starting the fragment's image
 * animation. Each link is checked first: the view, its controller and the animatable may be
 * missing, and any missing link means nothing starts.
 */
package unnamed;

import android.graphics.drawable.Animatable;
import android.view.animation.Animation;
import com.facebook.drawee.view.SimpleDraweeView;
import com.valnetec.coco.skill.SkillJinyanFragment;

/** The mute dialog has grown in: its image starts to play. */
public class JinyanAnimationListener implements Animation.AnimationListener {
    private SkillJinyanFragment fragment;

    public JinyanAnimationListener(SkillJinyanFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        SimpleDraweeView image = SkillJinyanFragment.getImage(fragment);
        if (image != null && image.getController() != null) {
            Animatable animatable = image.getController().getAnimatable();
            // The controller gives no animatable when its image has no animation to run, so start
            // is skipped.
            if (animatable != null) {
                animatable.start();
            }
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
