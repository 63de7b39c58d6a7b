package unnamed;

import com.valnetec.coco.rank.fragment.RichRankFragment;
import com.valnetec.coco.ui.PullToRefreshListView;

/** Refreshes tab 0 of the rich rank. */
public class FirstListRefreshListener implements PullToRefreshListView.OnRefreshListener {
    private final RichRankFragment fragment;

    public FirstListRefreshListener(RichRankFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        RichRankLoader.load(fragment, 0);
    }
}
