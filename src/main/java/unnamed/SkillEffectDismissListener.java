/*
 * Serves two roles, each chosen by its constructor. The effect constructor sets only effect, which
 * onDismiss uses. The header constructor sets only header, which onEffectEnd uses.
 */
package unnamed;

import android.content.DialogInterface;
import com.valnetec.coco.skill.SkillEffectFragment;
import com.valnetec.core.manager.model.battle.SkillPost;
import com.valnetec.coco.voice.fragment.RoomRadioHeadFragment;

/**
 * For a SkillEffectFragment's dialog: its dismissal is told to the fragment's listener. For the
 * room header: the effect ended, so the next queued one plays.
 */
public class SkillEffectDismissListener implements DialogInterface.OnDismissListener, SkillEffectListener {
    private SkillEffectFragment effect;
    private RoomRadioHeadFragment header;

    public SkillEffectDismissListener(SkillEffectFragment effect) {
        this.effect = effect;
    }

    public SkillEffectDismissListener(RoomRadioHeadFragment header) {
        this.header = header;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The fragment may have no listener set, so the null check skips the callback in that
        // case.
        SkillEffectListener listener = SkillEffectFragment.getListener(effect);
        if (listener != null) {
            listener.onEffectEnd();
        }
    }

    @Override
    public void onEffectEnd() {
        // Cleared first so the loop below may start the next effect.
        RoomRadioHeadFragment.setSkillPlaying(header, false);
        java.util.List<SkillPost> posts = RoomRadioHeadFragment.getSkillPosts(header);
        // Stops as soon as a shown post marks the header as playing again. If a post does not
        // start playing, the next queued one is tried.
        while (!posts.isEmpty() && !RoomRadioHeadFragment.isSkillPlaying(header)) {
            RoomRadioHeadFragment.doShowSkillEffect(header, posts.remove(0));
        }
    }
}
