package unnamed;

import com.valnetec.coco.fragment.MyGiftsListFragment;
import com.valnetec.coco.ui.PullToRefreshListView;

/** Pull-down on the received gifts: loads the first page again. */
public class GiftRefreshListener implements PullToRefreshListView.OnRefreshListener {
    private final MyGiftsListFragment fragment;

    public GiftRefreshListener(MyGiftsListFragment fragment) {
        this.fragment = fragment;
    }

    public void onRefresh() {
        MyGiftsListFragment.loadFirstPage(fragment);
    }
}
