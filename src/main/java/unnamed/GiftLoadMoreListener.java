package unnamed;

import com.valnetec.coco.fragment.MyGiftsListFragment;
import com.valnetec.coco.ui.PullToRefreshListView;

/** End of the received gifts reached: loads the next page. */
public class GiftLoadMoreListener implements PullToRefreshListView.OnLoadMoreListener {
    private final MyGiftsListFragment fragment;

    public GiftLoadMoreListener(MyGiftsListFragment fragment) {
        this.fragment = fragment;
    }

    public void onLoadMore() {
        MyGiftsListFragment.loadMore(fragment);
    }
}
