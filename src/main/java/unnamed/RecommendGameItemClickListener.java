/*
 * On a tap in the followed-game list, saves the game at that position as the choice through
 * LocalGameItemClickListener.saveGame. It then opens the server-choosing fragment with the same
 * from-where value.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.valnetec.coco.voice.fragment.ChooseGameServerFragment;
import com.valnetec.coco.voice.fragment.ChooseRecommendGFragment;
import com.valnetec.core.manager.model.MyFollowGameInfo;

/** A followed game: it becomes the chosen game and its servers open. */
public class RecommendGameItemClickListener implements AdapterView.OnItemClickListener {
    private final ChooseRecommendGFragment fragment;

    public RecommendGameItemClickListener(ChooseRecommendGFragment fragment) {
        this.fragment = fragment;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position is used as the list index directly, with no header rows subtracted.
        MyFollowGameInfo game = (MyFollowGameInfo) ChooseRecommendGFragment.getGameList(fragment).get(position);
        LocalGameItemClickListener.saveGame(fragment, game.getmGameID(), game.getmGameName());
        fragment.addFragment(ChooseGameServerFragment.newInstance(ChooseRecommendGFragment.getFromWhere(fragment)));
    }
}
