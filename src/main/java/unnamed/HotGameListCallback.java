/*
 * First step of the hot game refresh. Success calls loadHotGames on the fragment, and the
 * delivered list is not passed on. Failure ends the list's refresh with 1, the code
 * HotGameTeamCallback also uses on failure.
 */
package unnamed;

import com.valnetec.coco.fragment.HotGameTeamFragment;
import com.valnetec.core.manager.model.HotGameInfo;

import java.util.List;

/** The hot games came: their plans are asked for next. */
public class HotGameListCallback extends DataCallback<List<HotGameInfo>> {
    private final HotGameTeamFragment fragment;

    public HotGameListCallback(Object owner, HotGameTeamFragment fragment) {
        super(owner);
        this.fragment = fragment;
    }

    @Override
    protected void onSuccess(List<HotGameInfo> games) {
        HotGameTeamFragment.loadHotGames(fragment);
    }

    @Override
    protected void onFailure(Throwable error) {
        HotGameTeamFragment.getListView(fragment).finishRefresh(1);
    }
}
