package unnamed;

import com.valnetec.coco.rank.fragment.RichRankFragment;
import com.valnetec.coco.ui.PullToRefreshListView;

/** Refreshes tab 1 of the rich rank. */
public class SecondListRefreshListener implements PullToRefreshListView.OnRefreshListener {
    private final RichRankFragment fragment;

    public SecondListRefreshListener(RichRankFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        RichRankLoader.load(fragment, 1);
    }
}
