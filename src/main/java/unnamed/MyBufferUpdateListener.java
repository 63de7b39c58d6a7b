package unnamed;

import com.valnetec.core.manager.model.battle.SkillPost;
import com.valnetec.coco.voice.fragment.RoomRadioHeadFragment;

/** A skill the user launched: its effect shows now, or after the one playing. */
public class MyBufferUpdateListener implements EventListener<SkillPost> {
    private RoomRadioHeadFragment fragment;

    public MyBufferUpdateListener(RoomRadioHeadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void OnEvent(SkillPost post) {
        if (RoomRadioHeadFragment.isSkillPlaying(fragment)) {
            RoomRadioHeadFragment.getSkillPosts(fragment).add(post);
        } else {
            RoomRadioHeadFragment.doShowSkillEffect(fragment, post);
        }
    }
}
