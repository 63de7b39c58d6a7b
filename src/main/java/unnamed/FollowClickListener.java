/*
 * Click handler that starts FollowingGameAcitvity from the Me fragment with an explicit intent
 * that uses the fragment's activity as context.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.valnetec.coco.activity.meset.FollowingGameAcitvity;
import com.valnetec.coco.fragment.MeFragment;

/** Me tab followed games: opens the followed-games screen. */
public class FollowClickListener implements View.OnClickListener {
    private final MeFragment fragment;

    public FollowClickListener(MeFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        fragment.startActivity(new Intent(fragment.getActivity(), FollowingGameAcitvity.class));
    }
}
