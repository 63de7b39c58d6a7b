package unnamed;

import com.valnetec.coco.skill.SkillEffectFragment;

/** Closes the effect dialog when it is still open after its time. */
public class SkillEffectDelayTask implements Runnable {
    private SkillEffectFragment fragment;

    public SkillEffectDelayTask(SkillEffectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (!SkillEffectFragment.isDismissed(fragment)) {
            fragment.dismissAllowingStateLoss();
        }
    }
}
