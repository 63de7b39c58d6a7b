/*
 * Name list adapter for followed games that uses the fragment's activity as context and labels
 * each row with the game's name.
 */
package unnamed;

import com.valnetec.coco.voice.fragment.ChooseRecommendGFragment;
import com.valnetec.core.manager.model.MyFollowGameInfo;

/** Followed games, by name. */
public class FollowGameAdapter extends NameListAdapter<MyFollowGameInfo> {
    public FollowGameAdapter(ChooseRecommendGFragment fragment) {
        super(fragment.getActivity());
    }

    protected String getName(MyFollowGameInfo item) {
        return item.getmGameName();
    }
}
