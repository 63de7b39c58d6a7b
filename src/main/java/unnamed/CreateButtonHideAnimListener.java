/*
 * Runs when the create button's animation ends and makes the button invisible, but only if the
 * fragment still records it as hidden.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.valnetec.coco.voice.fragment.GameVoiceTeamListFragment;

/** The hidden create button leaves the title once its animation ends. */
public class CreateButtonHideAnimListener extends AnimatorListenerAdapter {
    private final GameVoiceTeamListFragment fragment;

    public CreateButtonHideAnimListener(GameVoiceTeamListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The flag is read again at the end, so if the button was shown meanwhile, it stays
        // visible.
        if (!GameVoiceTeamListFragment.isCreateButtonShown(fragment)) {
            GameVoiceTeamListFragment.getCreateButton(fragment).setVisibility(View.INVISIBLE);
        }
    }
}
