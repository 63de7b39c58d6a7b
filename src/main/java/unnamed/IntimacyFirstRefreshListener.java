/*
 * Pull-to-refresh on the first rank list reloads page 0 through the loader, which ends the refresh
 * on both success and failure.
 */
package unnamed;

import com.valnetec.coco.rank.fragment.IntimacyRankFragment;
import com.valnetec.coco.ui.PullToRefreshListView;

/** Refreshes page 0 of the intimacy rank. */
public class IntimacyFirstRefreshListener implements PullToRefreshListView.OnRefreshListener {
    private final IntimacyRankFragment fragment;

    public IntimacyFirstRefreshListener(IntimacyRankFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        IntimacyRankLoader.load(fragment, 0);
    }
}
