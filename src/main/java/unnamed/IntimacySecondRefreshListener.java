/*
 * Pull-to-refresh handler that passes its fragment and the fixed page number 1 to
 * IntimacyRankLoader.load each time the list is pulled.
 */
package unnamed;

import com.valnetec.coco.rank.fragment.IntimacyRankFragment;
import com.valnetec.coco.ui.PullToRefreshListView;

/** Refreshes page 1 of the intimacy rank. */
public class IntimacySecondRefreshListener implements PullToRefreshListView.OnRefreshListener {
    private final IntimacyRankFragment fragment;

    public IntimacySecondRefreshListener(IntimacyRankFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        IntimacyRankLoader.load(fragment, 1);
    }
}
