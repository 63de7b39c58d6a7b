/*
 * Pull-to-refresh handler for the rich rank fragment: each refresh asks RichRankLoader to load tab
 * 2 of that fragment again.
 */
package unnamed;

import com.valnetec.coco.rank.fragment.RichRankFragment;
import com.valnetec.coco.ui.PullToRefreshListView;

/** Refreshes tab 2 of the rich rank. */
public class ThirdListRefreshListener implements PullToRefreshListView.OnRefreshListener {
    private final RichRankFragment fragment;

    public ThirdListRefreshListener(RichRankFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        RichRankLoader.load(fragment, 2);
    }
}
