package unnamed;

import com.valnetec.coco.skill.MySkillActivity;

/** One of the user's skills levelled up: the own skills load again. */
public class SkillLevelUpListener implements EventListener {
    private MySkillActivity activity;

    public SkillLevelUpListener(MySkillActivity activity) {
        this.activity = activity;
    }

    @Override
    public void OnEvent(Object event) {
        ServiceLocator.get(UserInfoService.class).requestSelfSkills(null, null);
    }
}
