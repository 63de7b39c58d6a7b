/*
 * Reloads the skills on one of two screens, chosen by the constructor that built it. Each
 * constructor sets only its own field and leaves the other null. OnEvent reloads the panel when
 * one is set, and otherwise the activity.
 */
package unnamed;

import com.valnetec.coco.skill.SkillLaunchPanelFragment;
import com.valnetec.coco.skill.MySkillActivity;

/** The skill lists were loaded again: the panel's or the activity's list shows them. */
public class SkillListUpdateListener implements EventListener {
    private SkillLaunchPanelFragment panel;
    private MySkillActivity activity;

    public SkillListUpdateListener(SkillLaunchPanelFragment panel) {
        this.panel = panel;
    }

    public SkillListUpdateListener(MySkillActivity activity) {
        this.activity = activity;
    }

    @Override
    public void OnEvent(Object event) {
        if (panel != null) {
            SkillLaunchPanelFragment.reloadSkills(panel);
        } else {
            MySkillActivity.reloadSkills(activity);
        }
    }
}
