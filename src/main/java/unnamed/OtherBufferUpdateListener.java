package unnamed;

import com.valnetec.core.manager.model.battle.SkillPost;
import com.valnetec.coco.voice.fragment.RoomRadioHeadFragment;

/** A skill launched at the user: its effect shows now, or after the one playing. */
public class OtherBufferUpdateListener implements EventListener<SkillPost> {
    private RoomRadioHeadFragment fragment;

    public OtherBufferUpdateListener(RoomRadioHeadFragment fragment) {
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
