package unnamed;

import com.valnetec.core.manager.model.battle.SkillPost;
import com.valnetec.coco.skill.SkillEffectLayout;

/** A skill launched in the room: its banner plays now, or after those before it. */
public class BattleNotifyListener implements EventListener<SkillPost> {
    private SkillEffectLayout layout;

    public BattleNotifyListener(SkillEffectLayout layout) {
        this.layout = layout;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void OnEvent(SkillPost post) {
        if (!layout.isNormalRoom()) {
            return;
        }
        if (SkillEffectLayout.isIdle(layout)) {
            SkillEffectLayout.startEffect(layout, post);
        } else {
            SkillEffectLayout.getPendingPosts(layout).add(post);
        }
    }
}
